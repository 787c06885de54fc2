package galaxy.photomixercollage.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import galaxy.photomixercollage.Activities.ImageEditingActivity;

import java.util.ArrayList;

/**
 * The magic brush layer. While brush touch is on, a finger drawn across it leaves particles along
 * its path: one at every STEP-th touch point, scattered up to half of magicBrushSize around the
 * finger, in turn the large, the turned small, the medium and the tiny particle of the current
 * brush. The particle bitmaps are read from the activity when drawing, since the brush listener
 * sets them after this view is made.
 */
public class CollageItemView extends View {
    /**
     * Touch points since the brush was picked; a particle is left when it is a multiple of STEP.
     */
    public static int stepCount;
    /**
     * Particles left by the current brush; modulo 4 it picks the next particle bitmap.
     */
    public static int frameCount;
    /**
     * Particles left since the brush was last cleared.
     */
    public static int brushCount;
    private static final int STEP = 3;
    private final ImageEditingActivity activity;
    /**
     * x, y and particle number (0 to 3) of each particle on this layer.
     */
    private final ArrayList<float[]> particles = new ArrayList<>();
    private String is_touch = "true";

    public CollageItemView(ImageEditingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * "true" lets the finger paint; otherwise touches pass through to the layers below.
     */
    public void setIs_touch(String is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!"true".equals(is_touch)) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (stepCount % STEP == 0) {
                int size = ImageEditingActivity.magicBrushSize;
                float x = event.getX() + ImageEditingActivity.randomGenerator.nextInt(size) - size / 2;
                float y = event.getY() + ImageEditingActivity.randomGenerator.nextInt(size) - size / 2;
                particles.add(new float[] {x, y, frameCount % 4});
                frameCount++;
                brushCount++;
                invalidate();
            }
            stepCount++;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap[] bitmaps = {activity.largeParticle, activity.rotatedSmallParticle, activity.mediumParticle, activity.tinyParticle};
        for (float[] particle : particles) {
            Bitmap bitmap = bitmaps[(int) particle[2]];
            canvas.drawBitmap(bitmap, particle[0] - bitmap.getWidth() / 2F, particle[1] - bitmap.getHeight() / 2F, null);
        }
    }
}
