package galaxy.photomixercollage.Views;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the zoom of a TouchImageView to a target zoom around a focus point, one animation
 * frame per run.
 */
class ZoomAnimation implements Runnable {

    private static final float ZOOM_TIME = 500;

    final TouchImageView touchImage;
    private final long startTime;
    private final float startZoom;
    private final float targetZoom;
    private final float focusX;
    private final float focusY;
    private final boolean stretch;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    ZoomAnimation(TouchImageView touchImage, float targetZoom, float focusX, float focusY, boolean stretch) {
        this.touchImage = touchImage;
        // ANIMATE_ZOOM makes TouchListener ignore drags until the animation ends.
        touchImage.setState(ImageState.ANIMATE_ZOOM);
        startTime = SystemClock.uptimeMillis();
        this.startZoom = touchImage.normalizedScale;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretch = stretch;
    }

    @Override
    public void run() {
        float t = interpolator.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ZOOM_TIME));
        float zoom = startZoom + t * (targetZoom - startZoom);
        // zoomTo takes a change of scale, so this frame's zoom is given relative to the current one.
        TouchImageView.zoomTo(touchImage, zoom / touchImage.normalizedScale, focusX, focusY, stretch);
        touchImage.setImageMatrix(touchImage.matrix);
        if (touchImage.imageChangeListener != null)
            touchImage.imageChangeListener.onChange();
        if (t < 1f) {
            TouchImageView.postOnAnimation(touchImage, this);
        } else {
            touchImage.setState(ImageState.NONE);
        }
    }

}
