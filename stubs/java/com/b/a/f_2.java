// Stand-in for the image loading library: shows a drawable resource, a file path or uri, or an
// http(s) image downloaded off the main thread, in an ImageView.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class f_2 {
    private static f_2 instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The newest request of each view, so a late answer does not overwrite a newer one. */
    private final Map<ImageView, Request> latest = new WeakHashMap<>();

    private f_2(Context context) {
        this.context = context;
    }

    public static f_2 a(Activity activity) {
        return b(activity);
    }

    /** Returns the one loader of the running application. */
    public static synchronized f_2 b(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new f_2(context.getApplicationContext());
        }
        return instance;
    }

    /** A request for a file path, a uri or an http(s) url. */
    public Request a(String source) {
        return new Request(source, 0);
    }

    /** A request for a drawable resource. */
    public Request a(Integer resId) {
        return new Request(null, resId);
    }

    public class Request {
        private final String source;
        private final int resId;
        private boolean centerCrop;
        private boolean fade;
        private int placeholder;
        private int error;

        Request(String source, int resId) {
            this.source = source;
            this.resId = resId;
        }

        /** Centre-crop scale type. */
        public Request a() {
            centerCrop = true;
            return this;
        }

        /** Fades the image in when it is set. */
        public Request c() {
            fade = true;
            return this;
        }

        /** No animation. */
        public Request d() {
            fade = false;
            return this;
        }

        /** Drawable shown while loading. */
        public Request a(int id) {
            placeholder = id;
            return this;
        }

        /** Drawable shown when loading fails. */
        public Request b(int id) {
            error = id;
            return this;
        }

        /** Shows the image in the view; a remote one arrives later on the main thread. */
        public void a(final ImageView view) {
            latest.put(view, this);
            if (centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (source != null && source.startsWith("http")) {
                if (placeholder != 0) {
                    view.setImageResource(placeholder);
                }
                new Thread(() -> {
                    Bitmap bitmap = decode();
                    handler.post(() -> show(view, bitmap));
                }).start();
            } else {
                show(view, source == null ? null : decode());
            }
        }

        private Bitmap decode() {
            try {
                if (source.startsWith("http")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                }
                if (source.contains("://")) {
                    try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                return BitmapFactory.decodeFile(source);
            } catch (Exception e) {
                return null;
            }
        }

        private void show(ImageView view, Bitmap bitmap) {
            if (latest.get(view) != this) {
                return;
            }
            if (source == null) {
                view.setImageResource(resId);
            } else if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                if (error != 0) {
                    view.setImageResource(error);
                }
                return;
            }
            if (fade) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                view.startAnimation(animation);
            }
        }
    }
}
