package galaxy.photomixercollage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A server on 127.0.0.1 for tests: answers every path with one code and body, and records the
 * requests ("METHOD path body").
 */
public class TestServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final HttpServer server;

    public TestServer(int code, byte[] body) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A type the JVM has no content handler for, so URL.getContent() gives the stream as on Android.
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The bitmap that the image loader has put in the view, once it has: after a cross-fade, the
     * last layer, and inside the loader's squaring wrapper.
     */
    public static Bitmap shown(ImageView view) throws InterruptedException {
        waitFor(() -> last(view.getDrawable()) instanceof GlideBitmapDrawable);
        return ((GlideBitmapDrawable) last(view.getDrawable())).getBitmap();
    }

    static Drawable last(Drawable drawable) {
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable == null ? null : drawable.getCurrent();
    }
}
