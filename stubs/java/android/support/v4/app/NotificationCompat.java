// Stand-in for the support library's NotificationCompat: its builder hands on to
// android.app.Notification.Builder (on API 26+ through a notification channel it makes), and its
// big-text and big-picture styles to the framework's.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {
    private static final String CHANNEL_ID = "default";

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            // On API 26 and up this makes a channel named after the app's label, whereas the
            // support library's Builder(Context) creates no channel and leaves the channel id
            // unset.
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
        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Ticker text. */
        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** Time shown. */
        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Dismissed on a tap when true. */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Title. */
        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Big-text or big-picture style. */
        public Builder setStyle(Style style) {
            // A null style throws here, whereas the support library accepts null.
            builder.setStyle(style.style());
            return this;
        }

        /** Intent sent on a tap. */
        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Sound. */
        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Text. */
        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Accent colour. */
        public Builder setColor(int color) {
            // Calls the framework setter with no API-level check, whereas the support library
            // skips it on releases that lack it.
            builder.setColor(color);
            return this;
        }

        /** Large icon. */
        public Builder setLargeIcon(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        /** Builds the notification. */
        public Notification build() {
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style style();
    }

    public static class BigTextStyle extends Style {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }

        @Override
        Notification.Style style() {
            return style;
        }
    }

    public static class BigPictureStyle extends Style {
        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        /** Summary text. */
        public BigPictureStyle setSummaryText(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }

        /** The picture. */
        public BigPictureStyle bigPicture(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }

        @Override
        Notification.Style style() {
            return style;
        }
    }
}
