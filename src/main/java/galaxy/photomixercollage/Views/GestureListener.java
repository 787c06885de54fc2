/*
 * Handles taps, long presses, flings and double taps for a TouchImageView. It forwards them to the
 * view's optional doubleTapListener and starts fling and zoom animations on the view.
 */
package galaxy.photomixercollage.Views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final TouchImageView touchImage;

    GestureListener(TouchImageView touchImage) {
        this.touchImage = touchImage;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without a doubleTapListener, a confirmed single tap becomes a normal click on the view.
        return touchImage.doubleTapListener != null ? touchImage.doubleTapListener.onSingleTapConfirmed(e) : touchImage.performClick();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        touchImage.performLongClick();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any running fling is stopped first so that only one FlingRunnable moves the matrix at a
        // time; the new one then replaces it in flingRunnable.
        if (touchImage.flingRunnable != null) {
            touchImage.flingRunnable.cancelFling();
        }

        touchImage.flingRunnable = new FlingRunnable(touchImage, (int) velocityX, (int) velocityY);
        TouchImageView.postOnAnimation(touchImage, touchImage.flingRunnable);

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;
        if (touchImage.doubleTapListener != null) {
            consumed = touchImage.doubleTapListener.onDoubleTap(e);
        }
        // Zoom toggles only when no gesture is active. At exactly minScale it zooms to maxScale
        // around the tap, and at any other scale it zooms back to minScale. The tap then counts as
        // consumed even if the listener declined it.
        if (touchImage.state == ImageState.NONE) {
            float targetZoom = (touchImage.normalizedScale == touchImage.minScale) ? touchImage.maxScale : touchImage.minScale;
            ZoomAnimation doubleTap = new ZoomAnimation(touchImage, targetZoom, e.getX(), e.getY(), false);
            TouchImageView.postOnAnimation(touchImage, doubleTap);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returns false when no listener is set.
        return touchImage.doubleTapListener != null ? touchImage.doubleTapListener.onDoubleTapEvent(e) : false;
    }

}
