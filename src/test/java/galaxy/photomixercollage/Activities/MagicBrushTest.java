/*
 * Robolectric tests of the editor's magic-brush mode, each starting from a fresh
 * ImageEditingActivity opened on a yellow PNG through the static helpers imported from
 * ImageEditingActivityTest. The brush button toggles the brush list and whether the painting view
 * accepts touches. Picking a list slot swaps in a new painting view and keeps the old painting as
 * the preview. A synthetic finger stroke is then checked for its particles, for what saving keeps
 * and for what the clear button removes.
 */
package galaxy.photomixercollage.Activities;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.Views.HorizontalListView;
import galaxy.photomixercollage.adapters.MagicAdapter;
import galaxy.photomixercollage.brush.CollageItemView;

import static galaxy.photomixercollage.Activities.ImageEditingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicBrushTest {
    ImageEditingActivity a;
    HorizontalListView brushes;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // open, png, click and slot come from ImageEditingActivityTest; the editor is rebuilt
        // before every test, so no painting carries over between tests.
        a = open(Uri.parse(png("a.png", Color.YELLOW).getPath()));
        brushes = a.findViewById(R.id.grid_magic);
        container = a.findViewById(R.id.fl_Magic_Brush_Container);
    }

    boolean touchOn() {
        // Sends an ACTION_DOWN at (1, 1); dispatchTouchEvent returns true only when the painting
        // view consumes it, which these tests treat as brush drawing being on.
        return a.collageItemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
    }

    /** A finger drawn along y 100 from x 40 to 280 in 13 points. */
    static void paint(View v) {
        // Drains queued main-looper tasks before the stroke is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 13; i++) {
            // The first event is ACTION_DOWN and the other twelve are ACTION_MOVE, so x runs 40,
            // 60 … 280; no ACTION_UP is sent, leaving the stroke open.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : 2, 40 + 20 * i, 100, 0));
        }
    }

    Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.magic_image)).getDrawable()).getBitmap();
    }

    @Test
    public void brushButtonTogglesTheListAndBrushTouch() {
        click(a, R.id.ll_Bg, R.id.ll_Magic_Brush);
        View clear = a.findViewById(R.id.clear_magic);
        assertTrue(brushes.getAdapter() instanceof MagicAdapter);
        assertEquals(8, brushes.getChildCount());
        assertEquals(View.VISIBLE, brushes.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hlv_Background).getVisibility());
        assertTrue(touchOn());
        click(a, R.id.ll_Magic_Brush);
        assertEquals(View.GONE, brushes.getVisibility());
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(touchOn());
        // Every other tool button must switch brush touch off again after the brush button has
        // switched it on.
        for (int id : new int[] {R.id.ll_Bg, R.id.ll_Effect, R.id.ll_Sticker, R.id.ll_Text, R.id.ll_Add_Pic}) {
            click(a, R.id.ll_Magic_Brush);
            assertTrue(touchOn());
            click(a, id);
            assertFalse(touchOn());
        }
    }

    @Test
    public void pickingABrushKeepsThePaintingAsPreviewAndLoadsItsParticles() {
        click(a, R.id.ll_Magic_Brush);
        slot(brushes, 0);
        View painted = a.collageItemView;
        // The painting view sits at index 1 of the brush container, above the child at index 0.
        assertSame(painted, container.getChildAt(1));
        Matrix turn = new Matrix();
        turn.postRotate(180);
        // The expected particle is the h3 drawable scaled to 60×60, turned 180° and then by the
        // angle at the activity's current rotationIndex.
        turn.postRotate(ImageEditingActivity.rotationAngles[a.rotationIndex]);
        Bitmap h3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(a.getResources(), R.drawable.h3), 60, 60, true);
        assertTrue(a.mediumParticle.sameAs(Bitmap.createBitmap(h3, 0, 0, 60, 60, turn, true)));
        paint(painted);
        // The container is captured before the next brush is picked; switching brushes must show
        // exactly this capture as the preview.
        Bitmap layer = a.getBitmapFromView(container);
        slot(brushes, 1);
        assertTrue(preview().sameAs(layer));
        assertEquals(2, container.getChildCount());
        assertSame(a.collageItemView, container.getChildAt(1));
        assertNotSame(painted, a.collageItemView);
    }

    @Test
    public void paintingLeavesParticlesAlongTheFingerThatSaveKeeps() {
        click(a, R.id.ll_Magic_Brush);
        slot(brushes, 0);
        View v = a.collageItemView;
        paint(v);
        assertEquals(5, CollageItemView.brushCount);
        Bitmap layer = a.getBitmapFromView(v);
        // particles lie within 40 px of the finger and are at most 85 px big
        assertTrue(a.cropTransparent(layer).getHeight() < 170);
        click(a, R.id.iv_Save);
        int w = layer.getWidth();
        int i = 0;
        // Scans pixels in row-major order for the first fully opaque one, with i % w as the column
        // and i / w as the row; with w = 320, i = 650 gives (10, 2).
        while (Color.alpha(layer.getPixel(i % w, i / w)) < 255) {
            i++;
        }
        // After Save that same pixel must appear unchanged in the static compositeBitmap.
        assertEquals(layer.getPixel(i % w, i / w), ImageEditingActivity.compositeBitmap.getPixel(i % w, i / w));
        paint(v);
        // brushCount stays at 5 when the same view is painted again after saving.
        assertEquals(5, CollageItemView.brushCount);
    }

    @Test
    public void clearRemovesThePaintingAndThePreview() {
        click(a, R.id.ll_Magic_Brush);
        slot(brushes, 0);
        paint(a.collageItemView);
        slot(brushes, 1);
        View v = a.collageItemView;
        paint(v);
        click(a, R.id.clear_magic);
        assertNull(preview());
        assertEquals(1, container.getChildCount());
        // Clear resets the static brushCount to zero and replaces the painting view, leaving one
        // child in the container.
        assertEquals(0, CollageItemView.brushCount);
        assertNotSame(v, a.collageItemView);
    }
}
