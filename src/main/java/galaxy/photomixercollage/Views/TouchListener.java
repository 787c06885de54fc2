/*
 * Passes every touch on a TouchImageView through its gesture and scale detectors, then drags the
 * image itself unless a zoom is in progress. After each event it pushes the matrix to the view and
 * calls the user's touch listener and the change listener. It always reports the event as
 * consumed.
 */
package galaxy.photomixercollage.Views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    /**
     * Position of the previous event, so each move translates by how far the finger has travelled
     * since then.
     */
    private PointF lastTouch;
    final TouchImageView touchImage;

    TouchListener(TouchImageView touchImage) {
        this.touchImage = touchImage;
        lastTouch = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see each event first, so a pinch can switch the state to ZOOM and skip
        // the dragging below.
        touchImage.gestureDetector.onTouchEvent(event);
        touchImage.scaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        if (touchImage.state == ImageState.NONE || touchImage.state == ImageState.DRAG || touchImage.state == ImageState.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(curr);

                    // Touching down stops any fling so the finger takes over the image.
                    if (touchImage.flingRunnable != null) {
                        touchImage.flingRunnable.cancelFling();
                    }
                    touchImage.setState(ImageState.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchImage.state == ImageState.DRAG) {
                        float deltaX = curr.x - lastTouch.x;
                        float deltaY = curr.y - lastTouch.y;
                        // The raw delta passes through getFixDragTrans with that axis's view and
                        // image sizes before it is applied, and fixTrans runs after the move.
                        float fixTransX = touchImage.getFixDragTrans(deltaX, touchImage.viewWidth, touchImage.getImageWidth());
                        float fixTransY = touchImage.getFixDragTrans(deltaY, touchImage.viewHeight, touchImage.getImageHeight());
                        touchImage.matrix.postTranslate(fixTransX, fixTransY);
                        touchImage.fixTrans();
                        // Updated only while dragging, so the next move is measured from here.
                        lastTouch.set(curr.x, curr.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                // Lifting any finger ends the drag.
                case MotionEvent.ACTION_POINTER_UP:
                    touchImage.setState(ImageState.NONE);
                    break;
            }
        }

        touchImage.setImageMatrix(touchImage.matrix);

        // perform user onTouch
        if (touchImage.userTouchListener != null) {
            touchImage.userTouchListener.onTouch(v, event);
        }

        // perform update listener
        if (touchImage.imageChangeListener != null) {
            touchImage.imageChangeListener.onChange();
        }
        // Returning true keeps the rest of the gesture's events coming to this listener.
        return true;
    }

}
