/*
 * Touch listener that raises its sticker above the other children of its parent on every touch.
 */
package galaxy.photomixercollage.Activities;

import android.view.MotionEvent;
import android.view.View;

import galaxy.photomixercollage.sticker.StickerImageView;

class StickerTouchListener implements View.OnTouchListener {

    final ImageEditingActivity activity;
    final StickerImageView sticker;

    StickerTouchListener(ImageEditingActivity activity, StickerImageView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.sticker.bringToFront();
        // Returning false leaves the event unconsumed, so the sticker's own touch handling still
        // receives it.
        return false;
    }
}
