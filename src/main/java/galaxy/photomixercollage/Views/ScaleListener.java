/*
 * Turns pinch gestures into zoom on a TouchImageView. It marks the view as ZOOM while scaling and
 * applies each step's scale factor around the pinch focus. On release, it animates back into the
 * minScale to maxScale range if the pinch went past it.
 */
package galaxy.photomixercollage.Views;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

    final TouchImageView touchImage;

    ScaleListener(TouchImageView touchImage) {
        this.touchImage = touchImage;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        touchImage.setState(ImageState.ZOOM);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's scale factor is relative to the previous step, so zoomTo is applied one
        // step at a time.
        touchImage.zoomTo(touchImage, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(),true);
        if (touchImage.imageChangeListener != null)
            touchImage.imageChangeListener.onChange();

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        touchImage.setState(ImageState.NONE);
        float targetZoom = touchImage.normalizedScale;
        boolean animateToZoomBoundary = false;
        // For example, with maxScale 3 and normalizedScale 3.4, the scale animates to 3 around the
        // view's centre; within range, nothing is posted.
        if (touchImage.normalizedScale > touchImage.maxScale) {
            targetZoom = touchImage.maxScale;
            animateToZoomBoundary = true;

        } else if (touchImage.normalizedScale < touchImage.minScale) {
            targetZoom = touchImage.minScale;
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            ZoomAnimation scaleAnimation = new ZoomAnimation(touchImage, targetZoom, touchImage.viewWidth / 2, touchImage.viewHeight / 2, true);
            TouchImageView.postOnAnimation(touchImage, scaleAnimation);
        }
    }

}
