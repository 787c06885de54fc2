package galaxy.photomixercollage.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to the app server. They run on the caller's thread, so callers start them on
 * a thread of their own.
 */
public class ServerRequest {
    /**
     * The server's base URL, a setting ("app.server.url"), so that runs and tests point it at this
     * machine.
     */
    public static String serverUrl = System.getProperty("app.server.url", "http://127.0.0.1:8080/");

    /**
     * params go as the body of a POST, or after "?" for a GET. A failure to connect reaches onError
     * with code -1.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        HttpURLConnection connection = null;
        try {
            String url = serverUrl + path + (!post && params.length() > 0 ? "?" + params : "");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            boolean success = code >= 200 && code < 300;
            String body = read(success ? connection.getInputStream() : connection.getErrorStream());
            if (success) {
                callback.onResponse(code, body);
            } else {
                callback.onError(code, body);
            }
        } catch (IOException e) {
            callback.onError(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
