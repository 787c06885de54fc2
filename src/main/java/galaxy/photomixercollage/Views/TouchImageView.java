package galaxy.photomixercollage.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture centred in the view and lets TouchListener pinch zoom, double
 * tap zoom, drag and fling it through its image matrix.
 */
public class TouchImageView extends ImageView {

    // How far past minScale and maxScale a pinch may stretch before ScaleListener springs it back.
    private static final float SUPER_MIN_MULTIPLIER = .75f;
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;

    Matrix matrix;
    float[] matrixValues;
    int viewWidth;
    int viewHeight;
    ImageState state;
    // Zoom relative to the fitted picture, so 1 is the picture fitted to the view.
    float normalizedScale;
    float minScale;
    float maxScale;
    Interpolator scrollInterpolator;
    ImageChangeListener imageChangeListener;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    View.OnTouchListener userTouchListener;
    FlingRunnable flingRunnable;
    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    // Size of the picture once fitted to the view, at normalizedScale 1.
    private float matchViewWidth;
    private float matchViewHeight;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        matrixValues = new float[9];
        normalizedScale = 1;
        minScale = 1;
        maxScale = 3;
        scrollInterpolator = new DecelerateInterpolator();
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        setScaleType(ScaleType.MATRIX);
        setState(ImageState.NONE);
        super.setOnTouchListener(new TouchListener(this));
    }

    /**
     * Keeps TouchListener on the view; the given listener is called by it after each event.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        userTouchListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    void setState(ImageState state) {
        this.state = state;
    }

    float getImageWidth() {
        return matchViewWidth * normalizedScale;
    }

    float getImageHeight() {
        return matchViewHeight * normalizedScale;
    }

    /**
     * Scales the picture to fit the view, centred (as FIT_CENTER), and resets the zoom to 1.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        // Also skips the call made by the ImageView constructor, before the matrix exists.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0)
            return;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        matchViewWidth = scale * drawableWidth;
        matchViewHeight = scale * drawableHeight;
        normalizedScale = 1;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Moves the matrix back so the picture never leaves the view, and centres it on an axis where
     * it is smaller than the view.
     */
    void fixTrans() {
        matrix.getValues(matrixValues);
        float fixTransX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixTransY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    private static float getFixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        // A bigger picture may range from viewSize - contentSize up to 0, leaving no gap at an edge.
        if (trans > 0) {
            return -trans;
        }
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    /**
     * A picture no bigger than the view on this axis does not drag along it.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * Scales the zoom by deltaScale around the focus point, kept within minScale to maxScale, or
     * within SUPER_MIN_MULTIPLIER and SUPER_MAX_MULTIPLIER of them when stretch is set.
     */
    static void zoomTo(TouchImageView touchImage, double deltaScale, float focusX, float focusY, boolean stretch) {
        float lowerScale = stretch ? SUPER_MIN_MULTIPLIER * touchImage.minScale : touchImage.minScale;
        float upperScale = stretch ? SUPER_MAX_MULTIPLIER * touchImage.maxScale : touchImage.maxScale;
        float origScale = touchImage.normalizedScale;
        touchImage.normalizedScale *= deltaScale;
        if (touchImage.normalizedScale > upperScale) {
            touchImage.normalizedScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (touchImage.normalizedScale < lowerScale) {
            touchImage.normalizedScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        touchImage.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        touchImage.fixTrans();
    }

    static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
