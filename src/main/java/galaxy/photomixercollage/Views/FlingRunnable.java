/*
 * Animates a fling of a TouchImageView's image. The constructor limits a FlingScroller to how far
 * the image overhangs the view. Each run() then moves the view's shared matrix by the scroller's
 * change since the previous step. The touch and gesture listeners call cancelFling() to stop a
 * fling that is still running.
 */
package galaxy.photomixercollage.Views;

import android.graphics.Matrix;

class FlingRunnable implements Runnable {

    FlingScroller scroller;
    /**
     * Scroller position at the previous step, so run() can translate by the difference rather than
     * by the absolute position.
     */
    int lastX;
    int lastY;
    final TouchImageView touchImage;

    FlingRunnable(TouchImageView touchImage, int velocityX, int velocityY) {
        this.touchImage = touchImage;
        touchImage.setState(ImageState.FLING);
        scroller = new FlingScroller(touchImage, touchImage.scrollInterpolator);
        // getValues fills matrixValues so the current translation can be read as the fling's
        // starting point.
        touchImage.matrix.getValues(touchImage.matrixValues);
        int startX = (int) touchImage.matrixValues[Matrix.MTRANS_X];
        int startY = (int) touchImage.matrixValues[Matrix.MTRANS_Y];
        int minX, maxX, minY, maxY;

        // For a view 1080 wide and an image 1500 wide, minX is -420 and maxX is 0, so the image
        // can slide left by at most its overhang.
        if (touchImage.getImageWidth() > touchImage.viewWidth) {
            minX = touchImage.viewWidth
                    - (int) touchImage.getImageWidth();
            maxX = 0;

        } else {
            // An image no wider than the view gets a zero-width range, so the fling cannot move it
            // horizontally.
            maxX = minX = startX;
        }

        if (touchImage.getImageHeight() > touchImage.viewHeight) {
            minY = touchImage.viewHeight
                    - (int) touchImage.getImageHeight();
            maxY = 0;
        } else {
            maxY = minY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX,
                maxX, minY, maxY);
        lastX = startX;
        lastY = startY;

    }

    public void cancelFling() {
        if (scroller != null) {
            touchImage.setState(ImageState.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override
    public void run() {
        if (touchImage.imageChangeListener != null)
            touchImage.imageChangeListener.onChange();
        // Once the scroller has finished, the field is cleared and nothing is reposted, which ends
        // the animation.
        if (scroller.isFinished()) {
            scroller = null;
            return;
        }

        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Only the change since the last step is applied, because postTranslate adds to the
            // existing translation.
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            touchImage.matrix.postTranslate(transX, transY);
            touchImage.fixTrans();
            touchImage.setImageMatrix(touchImage.matrix);
            TouchImageView.postOnAnimation(touchImage, this);
        }
        
    }

}
