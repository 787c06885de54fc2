package galaxy.photomixercollage.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer covering its whole parent that draws one bitmap through a matrix. In edit mode it draws
 * a border, a delete handle at the top-left corner and a scale-and-turn handle at the bottom-right.
 * Touches off the bitmap and its handles fall through to the layers below, unseen by this layer's
 * touch listener.
 */
abstract class EditableView extends View {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    EditableView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        handlePaint.setStrokeWidth(handleRadius / 7);
    }

    /** Called when the delete handle is touched. */
    abstract void notifyDelete();

    /** Called when a touch lands on the bitmap. */
    abstract void notifySelect();

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitBitmap();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the bitmap, scaled to fit in half the view's width and height. */
    private void fitBitmap() {
        float scale = Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places the bitmap; later size changes keep the user's edits.
        if (oldw == 0 && oldh == 0) {
            fitBitmap();
        }
    }

    /** The bitmap's corners as drawn: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.WHITE);
        canvas.drawPath(border, handlePaint);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        // a white cross on the delete handle and a white ring on the scale-and-turn handle
        float r = handleRadius / 2;
        handlePaint.setColor(Color.WHITE);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, handlePaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, handlePaint);
        handlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(c[4], c[5], r, handlePaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            float[] c = corners();
            if (!onBitmap(x, y) && !(inEdit && (onHandle(x, y, c[0], c[1]) || onHandle(x, y, c[4], c[5])))) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    notifyDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = TURN;
                } else {
                    mode = DRAG;
                    notifySelect();
                    bringToFront();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scales by the change in distance from the centre and turns by the change in
                    // angle, both about the centre, so the centre stays put.
                    float cx = (c[0] + c[4]) / 2;
                    float cy = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(angle, cx, cy);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
