// Stand-in for the app server: serves the app lists from a data file and records the device
// tokens that the app uploads. Run: java stubs/server/AppServer.java <data file> [port]
//
// Data file lines, tab-separated: "ac_link <url>", "privacy_link <url>", and one line per app,
// "app <list> <name> <link> <icon>". GET /<list>/<n> answers the first n apps of that list as
// {"ac_link", "privacy_link", "data": [{"application_name", "application_link", "icon"}]};
// POST /device_token records the form's device_token; GET /device_token lists those recorded.
// GET /icons/<icon> answers that icon's file from the folder "icons" beside the data file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static final Map<String, String> links = new HashMap<>();
    static final Map<String, List<String[]>> lists = new HashMap<>();
    static final List<String> tokens = new ArrayList<>();
    static Path icons;

    public static void main(String[] args) throws IOException {
        icons = Paths.get(args[0]).resolveSibling("icons");
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 5 && f[0].equals("app")) {
                lists.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[]{f[2], f[3], f[4]});
            } else if (f.length == 2) {
                links.put(f[0], f[1]);
            }
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("app server on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        if (path[0].equals("device_token")) {
            if (exchange.getRequestMethod().equals("POST")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    if (pair.startsWith("device_token=")) {
                        synchronized (tokens) {
                            tokens.add(URLDecoder.decode(pair.substring(13), "UTF-8"));
                        }
                        System.out.println("device token recorded: " + pair.substring(13));
                    }
                }
            }
            synchronized (tokens) {
                reply(exchange, 200, String.join("\n", tokens));
            }
            return;
        }
        if (path[0].equals("icons") && path.length == 2 && Files.isRegularFile(icons.resolve(path[1]))) {
            reply(exchange, 200, Files.readAllBytes(icons.resolve(path[1])));
            return;
        }
        List<String[]> apps = lists.get(path[0]);
        if (apps == null) {
            reply(exchange, 404, "no such list");
            return;
        }
        int count = path.length > 1 ? Math.min(Integer.parseInt(path[1]), apps.size()) : apps.size();
        StringBuilder json = new StringBuilder("{\"ac_link\":" + quote(links.get("ac_link"))
                + ",\"privacy_link\":" + quote(links.get("privacy_link")) + ",\"data\":[");
        for (int i = 0; i < count; i++) {
            String[] app = apps.get(i);
            json.append(i > 0 ? "," : "").append("{\"application_name\":").append(quote(app[0]))
                    .append(",\"application_link\":").append(quote(app[1]))
                    .append(",\"icon\":").append(quote(app[2])).append("}");
        }
        reply(exchange, 200, json.append("]}").toString());
    }

    static String quote(String s) {
        return s == null ? "\"\"" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        reply(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
