// Stand-in for the support library's big-picture notification style.
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

public class bq {
    final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

    /** Summary text. */
    public bq a(CharSequence summary) {
        style.setSummaryText(summary);
        return this;
    }

    /** The picture. */
    public bq a(Bitmap picture) {
        style.bigPicture(picture);
        return this;
    }
}
