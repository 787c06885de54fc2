/*
 * Wraps an OverScroller and passes each call through unchanged, so the fling physics, bounds and
 * finishing all come from the framework. A fling is started with its start point, velocity and
 * bounds. After that, each frame calls computeScrollOffset and then reads getCurrX and getCurrY,
 * until computeScrollOffset returns false. forceFinished stops the fling early.
 */
package galaxy.photomixercollage.Views;

import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * The scroller a FlingRunnable reads its offsets from, backed by the framework's OverScroller.
 */
class FlingScroller {

    final OverScroller overScroller;

    FlingScroller(TouchImageView touchImage, Interpolator interpolator) {
        overScroller = new OverScroller(touchImage.getContext(), interpolator);
    }

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    void forceFinished(boolean finished) {
        overScroller.forceFinished(finished);
    }

    boolean isFinished() {
        return overScroller.isFinished();
    }

    /**
     * Advances the position to the current time and returns true while the fling is still moving,
     * so it must be called before each read of the current offsets.
     */
    boolean computeScrollOffset() {
        return overScroller.computeScrollOffset();
    }

    int getCurrX() {
        return overScroller.getCurrX();
    }

    int getCurrY() {
        return overScroller.getCurrY();
    }

}
