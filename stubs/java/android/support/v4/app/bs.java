// Stand-in for the support library's notification builder; hands on to android.app.Notification.Builder
// (on API 26+ through a notification channel it makes).
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class bs {
    private static final String CHANNEL_ID = "default";
    private final Notification.Builder builder;

    public bs(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** Small icon. */
    public bs a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Ticker text. */
    public bs c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** Time shown. */
    public bs a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** Dismissed on a tap when true. */
    public bs a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Title. */
    public bs a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Big-text style. */
    public bs a(br style) {
        builder.setStyle(style.style);
        return this;
    }

    /** Big-picture style. */
    public bs a(bq style) {
        builder.setStyle(style.style);
        return this;
    }

    /** Intent sent on a tap. */
    public bs a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Sound. */
    public bs a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** Text. */
    public bs b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Accent colour. */
    public bs b(int color) {
        builder.setColor(color);
        return this;
    }

    /** Large icon. */
    public bs a(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
