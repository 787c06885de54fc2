/*
 * Robolectric tests of the editing screen that read back the pixels its views actually render.
 * Each test builds the activity through open, which resets the screen's static state and stores
 * the given items as the picker's list; setUp opens it with a yellow and a cyan 200x200 PNG. Touch
 * helpers idle the main looper, then send a down, any moves and an up to a view. pixel reads a
 * view rendered through the activity's getBitmapFromView, where 0 means nothing was drawn there.
 */
package galaxy.photomixercollage.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.Views.BlurBuilder;
import galaxy.photomixercollage.Views.HorizontalListView;
import galaxy.photomixercollage.brush.CollageItemView;
import galaxy.photomixercollage.multiselect.ImagePickerActivity;
import galaxy.photomixercollage.utils.AppConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE mode makes Bitmap and Canvas draw and compress for real, which every pixel and file check
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    ImageEditingActivity a;
    File first;

    static File png(String name, int color) throws Exception {
        return png(name, color, 200, 200);
    }

    /**
     * Writes a one-colour PNG at full quality to the cache folder, replacing any file of that
     * name.
     */
    static File png(String name, int color, int width, int height) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /**
     * Static fields outlive an activity, so each open clears them first. The items need not be
     * Uris, which saveWithoutAnAddedImageOnlyToasts relies on.
     */
    static ImageEditingActivity open(Object... picked) {
        ImagePickerActivity.imageUris = new ArrayList(Arrays.asList(picked));
        ImageEditingActivity.savedImagePath = null;
        ImageEditingActivity.compositeBitmap = null;
        ImageEditingActivity.rotationMatrix.reset();
        CollageItemView.brushCount = 0;
        return Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    /** First pair is the finger going down, last pair lifting it, those between moves. */
    static void touch(View v, float... p) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < p.length; i += 2) {
            // Actions 0, 2 and 1 are DOWN, MOVE and UP, at time zero. Four numbers give a down and
            // an up; six give down, move, up, since for i = 2 of 6, i < 4 picks MOVE.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i < p.length - 2 ? 2 : 1, p[i], p[i + 1], 0));
        }
    }

    static void slot(HorizontalListView l, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // One pixel in from the left edge of the i-th child on screen, and one pixel down, pressed
        // and lifted in place.
        float x = l.getChildAt(i).getLeft() + 1;
        touch(l, x, 1, x, 1);
    }

    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    @Before
    public void setUp() throws Exception {
        first = png("a.png", Color.YELLOW);
        a = open(Uri.parse(first.getPath()), Uri.parse(png("b.png", Color.CYAN).getPath()));
    }

    /**
     * Renders v and reads one pixel; the tests use 0, fully transparent, to mean v drew nothing
     * there, such as a hidden handle.
     */
    int pixel(View v, float x, float y) {
        return a.getBitmapFromView(v).getPixel((int) x, (int) y);
    }

    Bitmap background() {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_Background)).getDrawable()).getBitmap();
    }

    @Test
    public void opensWithThePickedImagesAsLayersOverTheFirstBlurred() {
        // The editor holds the picker's list object itself, not a copy.
        assertSame(ImagePickerActivity.imageUris, ImageEditingActivity.selectedImageUris);
        // sameAs needs equal size, config and every pixel, so the background must be exactly the
        // first picture blurred at radius 25.
        assertTrue(background().sameAs(BlurBuilder.blur(a, BitmapFactory.decodeFile(first.getPath()), 25)));
        FrameLayout layers = a.findViewById(R.id.fl_Images);
        assertEquals(2, layers.getChildCount());
        assertSame(layers.getChildAt(1), a.selectedSticker);
        // fitToScreen's black padding is trimmed off, so the drawn layer is the square image alone
        Bitmap drawn = a.cropTransparent(a.getBitmapFromView(layers.getChildAt(0)));
        assertEquals(drawn.getWidth(), drawn.getHeight());
        assertEquals(Color.YELLOW, drawn.getPixel(2, 2));
    }

    @Test
    public void layersAreDraggedTurnedSelectedAndDeleted() {
        FrameLayout layers = a.findViewById(R.id.fl_Images);
        View bottom = layers.getChildAt(0);
        View top = layers.getChildAt(1);
        float x = layers.getWidth() / 2f;
        float y = layers.getHeight() / 2f;
        // The test expects each 200x200 layer fitted to a square of side 2r centred on (x, y), so
        // its corners lie at x ± r, y ± r.
        float r = Math.min(x, y) / 2;
        // Drags the top, cyan layer right by r, so it spans x to x + 2r.
        touch(layers, x, y, x + r, y, x + r, y);
        assertEquals(Color.CYAN, pixel(top, x + 1.5f * r, y));
        // a selected layer shows the red delete handle at its top left corner
        assertEquals(Color.RED, pixel(top, x - 9, y - r));
        // That point is now only on the bottom layer, which is selected and raised to index 1 in
        // both the frame and imageLayers.
        touch(layers, x - r / 2, y, x - r / 2, y);
        assertSame(bottom, a.selectedSticker);
        assertSame(bottom, layers.getChildAt(1));
        assertSame(bottom, a.imageLayers.get(1));
        assertEquals(0, pixel(top, x - 9, y - r));
        assertEquals(Color.RED, pixel(bottom, x - r - 9, y - r));
        click(a, R.id.iv_Background);
        assertEquals(0, pixel(bottom, x - r - 9, y - r));
        touch(layers, x - r / 2, y, x - r / 2, y);
        // the corner handle pulled from 45 degrees to 0 and to twice the distance: a diamond
        touch(layers, x + r, y + r, x + 2 * r, y, x + 2 * r, y);
        // From (x + r, y + r) to (x + 2r, y) the distance grows from r√2 to 2r and the angle drops
        // 45°. The square is scaled by √2 and turned into a diamond with corners at x ± 2r and y ±
        // 2r on the axes. x + 1.6r lies inside it; (x + 1.3r, y + 1.3r), 2.6r away in sum, lies
        // outside.
        assertEquals(Color.YELLOW, pixel(bottom, x + 1.6f * r, y));
        assertEquals(0, pixel(bottom, x + 1.3f * r, y + 1.3f * r));
        // This point is off the diamond but on the cyan layer, so tapping it raises and selects
        // that layer and makes its handles live.
        touch(layers, x + 1.8f * r, y + 0.8f * r, x + 1.8f * r, y + 0.8f * r);
        // (x, y - r) is the cyan layer's top-left corner, so its delete handle removes it, though
        // the diamond lies under that point too.
        touch(layers, x, y - r, x, y - r);
        assertEquals(1, layers.getChildCount());
        assertEquals(Arrays.asList(bottom), a.imageLayers);
    }

    @Test
    public void aTouchIsSeenOnlyByTheTopmostLayerUnderIt() throws Exception {
        // a wide layer under two tall ones: they cross at the centre only
        a = open(Uri.parse(png("w.png", Color.YELLOW, 400, 100).getPath()), Uri.parse(png("t.png", Color.CYAN, 100, 400).getPath()),
                Uri.parse(png("u.png", Color.BLUE, 100, 400).getPath()));
        FrameLayout layers = a.findViewById(R.id.fl_Images);
        View[] order = {layers.getChildAt(0), layers.getChildAt(1), layers.getChildAt(2)};
        View container = a.findViewById(R.id.fl_Container);
        // A tap at the corner, on no layer, clears the selection and must not reorder anything.
        touch(container, 1, 1, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the tall layers as fitted by height, each is H/8 wide with its top at H/4, so
        // this is where the blue layer's delete handle would be; 0 shows it is hidden.
        assertEquals(0, pixel(order[2], layers.getWidth() / 2f - layers.getHeight() / 16f - 9, layers.getHeight() / 4f));
        assertArrayEquals(order, new View[] {layers.getChildAt(0), layers.getChildAt(1), layers.getChildAt(2)});
        // At 0.7 of the width and mid height, only the wide layer is under the touch. The two
        // above it let the touch through, so the wide layer is selected and raised to the top.
        float x = layers.getWidth() * 0.7f;
        touch(container, x, layers.getHeight() / 2f, x, layers.getHeight() / 2f);
        assertSame(order[0], a.selectedSticker);
        assertArrayEquals(new View[] {order[1], order[2], order[0]}, new View[] {layers.getChildAt(0), layers.getChildAt(1), layers.getChildAt(2)});
    }

    /**
     * Showing one panel must hide the other. Index 3 sets that drawable as the background, and
     * index 0, tapped last, is expected by both callers to start a gallery pick with request code
     * 3.
     */
    void panel(int otherButton, int other, int button, int list, int thirdSlot) {
        click(a, otherButton, button);
        HorizontalListView l = a.findViewById(list);
        assertEquals(View.VISIBLE, l.getVisibility());
        assertEquals(View.GONE, a.findViewById(other).getVisibility());
        slot(l, 3);
        assertTrue(background().sameAs(BitmapFactory.decodeResource(a.getResources(), thirdSlot)));
        slot(l, 0);
    }

    @Test
    public void backgroundPanelSetsAPictureOrTheGalleryImageBlurred() throws Exception {
        panel(R.id.ll_Effect, R.id.hlv_Effect, R.id.ll_Bg, R.id.hlv_Background, R.drawable.bg_2);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(3, pick.requestCode);
        Uri picked = Uri.fromFile(first);
        // Delivers the pick as if the gallery had returned it, so the activity's result handling
        // sets the background.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Robolectric's MediaStore hands out a blank 100x100 picture
        assertTrue(background().sameAs(BlurBuilder.blur(a, MediaStore.Images.Media.getBitmap(a.getContentResolver(), picked), 25)));
    }

    @Test
    public void effectPanelSetsAnEffectOrPicksFromTheGallery() {
        panel(R.id.ll_Bg, R.id.hlv_Background, R.id.ll_Effect, R.id.hlv_Effect, R.drawable.e1);
        assertEquals(3, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void stickersAreAddedMovedSelectedAndDeleted() {
        click(a, R.id.ll_Sticker);
        HorizontalListView l = a.findViewById(R.id.hlv_Sticker);
        assertEquals(View.VISIBLE, l.getVisibility());
        slot(l, 0);
        // Two taps on the first sticker add two copies; the second is on top and selected.
        slot(l, 0);
        FrameLayout stickers = a.findViewById(R.id.fl_Sticker);
        View shape = stickers.getChildAt(0);
        assertSame(stickers.getChildAt(1), a.selectedText);
        float x = stickers.getWidth() / 2f;
        float y = stickers.getHeight() / 2f;
        // Drags the top copy right by x, leaving only the first one under the centre.
        touch(stickers, x, y, 2 * x, y, 2 * x, y);
        touch(stickers, x, y, x, y);
        assertSame(shape, a.selectedText);
        assertSame(shape, stickers.getChildAt(1));
        // The two picture layers come before the stickers in imageLayers, so the raised sticker
        // moves to index 3, the end.
        assertSame(shape, a.imageLayers.get(3));
        Bitmap s = BitmapFactory.decodeResource(a.getResources(), R.drawable.s1);
        // Fitted into half a 2x by 2y view, the sticker is scaled by min(x / w, y / h). k is half
        // that, so (x - w k, y - h k) is its top-left corner and delete handle.
        float k = Math.min(x / s.getWidth(), y / s.getHeight()) / 2;
        touch(stickers, x - s.getWidth() * k, y - s.getHeight() * k, x, y);
        assertEquals(1, stickers.getChildCount());
        assertFalse(a.imageLayers.contains(shape));
    }

    @Test
    public void textDialogStylesTheTextAndAddsItAsASticker() {
        click(a, R.id.ll_Text);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText text = d.findViewById(R.id.edittext);
        d.findViewById(R.id.iv_fontstyle).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.lyfontlist).getVisibility());
        GridView g = d.findViewById(R.id.gvfontlist);
        g.performItemClick(null, 3, 3);
        assertSame(((TextView) g.getAdapter().getView(3, null, g)).getTypeface(), text.getTypeface());
        d.findViewById(R.id.iv_color).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.lyfontlist).getVisibility());
        g = d.findViewById(R.id.gvcolorlist);
        int color = (Integer) ImageEditingActivity.buildColorPalette().get(5);
        assertEquals(color, ((ColorDrawable) g.getAdapter().getView(5, null, g).getBackground()).getColor());
        g.performItemClick(null, 5, 5);
        assertEquals(color, text.getCurrentTextColor());
        assertEquals(View.VISIBLE, d.findViewById(R.id.lycolorlist).getVisibility());
        InputMethodManager keyboard = a.getSystemService(InputMethodManager.class);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        d.findViewById(R.id.iv_keyboard).performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(View.GONE, d.findViewById(R.id.lycolorlist).getVisibility());
        // Each press steps the horizontal gravity to 5, 3 then 1, that is RIGHT, LEFT and
        // CENTER_HORIZONTAL; & 7 keeps only the horizontal bits.
        for (int gravity : new int[] {5, 3, 1}) {
            d.findViewById(R.id.iv_gravity).performClick();
            assertEquals(gravity, text.getGravity() & 7);
        }
        d.findViewById(R.id.iv_done).performClick();
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        text.setText("Hi");
        d.findViewById(R.id.iv_done).performClick();
        assertFalse(d.isShowing());
        assertSame(a.selectedSticker, ((FrameLayout) a.findViewById(R.id.fl_Sticker)).getChildAt(0));
        int oneLine = AppConfig.textBitmap.getHeight();
        click(a, R.id.ll_Text);
        shadowOf(Looper.getMainLooper()).idle();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edittext)).setText("Hi\nHi");
        d.findViewById(R.id.iv_done).performClick();
        // the sticker is cropped to the glyphs, so the gap between the lines adds a little more
        assertEquals(2.2, AppConfig.textBitmap.getHeight() / (float) oneLine, 0.5);
    }

    @Test
    public void addPictureOpensThePicker() {
        click(a, R.id.ll_Add_Pic);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void saveWritesTheNumberedPictureAndOpensSharing() {
        FrameLayout layers = a.findViewById(R.id.fl_Images);
        // Quarter of the shorter side, so the selected top layer's corner, where its handle was
        // drawn, is at the centre minus r.
        float r = Math.min(layers.getWidth(), layers.getHeight()) / 4f;
        // the watermark's left middle, 4dp in from the bottom right corner: its translucent black
        // darkens the yellow background there, and only there
        Bitmap mark = BitmapFactory.decodeResource(a.getResources(), R.drawable.watermark);
        int mx = layers.getWidth() - mark.getWidth();
        int my = layers.getHeight() - 4 - mark.getHeight() / 2;
        assertEquals(Color.YELLOW, pixel(a.findViewById(R.id.fl_Container), mx, my));
        click(a, R.id.iv_Save);
        // Only the saved composite carries the mark: yellow darkened to 135 in red and green.
        assertEquals(Color.rgb(135, 135, 0), ImageEditingActivity.compositeBitmap.getPixel(mx, my));
        assertEquals(Color.YELLOW, ImageEditingActivity.compositeBitmap.getPixel(mx - 8, my));
        // where the selected layer's delete handle was drawn
        assertEquals(Color.YELLOW, ImageEditingActivity.compositeBitmap.getPixel((int) (layers.getWidth() / 2f - r - 9), (int) (layers.getHeight() / 2f - r)));
        File saved = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName + "/Photo_Mixer_1.jpeg");
        assertEquals(saved.getAbsolutePath(), ImageEditingActivity.savedImagePath);
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(ImageEditingActivity.compositeBitmap.getWidth(), file.getWidth());
        // JPEG is lossy, so the file's green is checked within 8 of 135.
        assertEquals(135, Color.green(file.getPixel(mx, my)), 8);
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        // The save asks the media scanner to index the new file by its file Uri.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE " + Uri.fromFile(saved), scan.getAction() + " " + scan.getData());
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.iv_Save);
        assertTrue(new File(saved.getParent(), "Photo_Mixer_2.jpeg").exists());
        // Consumes the share start from the second save, so the null check below sees only what
        // the third save did.
        shadowOf(a).getNextStartedActivity();
        // a folder in the way of the third file: nothing is written, so sharing does not open
        new File(saved.getParent(), "Photo_Mixer_3.jpeg").mkdir();
        click(a, R.id.iv_Save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void saveWithoutAnAddedImageOnlyToasts() {
        // a plain path string decodes as the background but is no Uri, so no layer is added
        a = open(first.getPath());
        click(a, R.id.iv_Save);
        assertEquals("Image is not selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backFinishes() {
        click(a, R.id.iv_Back_Editing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void trimColorMarginCutsOnlyTheMarginRowsAndColumns() throws Exception {
        // trimColorMargin is private static, so it is reached by reflection and invoked with a
        // null receiver.
        java.lang.reflect.Method trim = ImageEditingActivity.class.getDeclaredMethod("trimColorMargin", Bitmap.class, int.class);
        trim.setAccessible(true);
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        b.setPixel(3, 2, Color.WHITE);
        b.setPixel(6, 7, Color.WHITE);
        Bitmap t = (Bitmap) trim.invoke(null, b, Color.BLACK);
        // The white pixels bound columns 3 to 6 and rows 2 to 7, so 4 by 6 remain, and (6, 7)
        // moves to (3, 5).
        assertEquals(4 + "x" + 6, t.getWidth() + "x" + t.getHeight());
        assertEquals(Color.WHITE, t.getPixel(3, 5));
    }
}
