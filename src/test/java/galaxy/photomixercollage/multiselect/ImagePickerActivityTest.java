/*
 * Robolectric tests of the multi-image picker. A content provider registered under authority
 * "media" answers the picker's gallery query. It records that query and returns one "_data" row
 * per PNG written to the cache dir; each PNG is i×i pixels in its own colour, so cells can be told
 * apart by their first pixel. The selection lives in the statics ImagePickerActivity.imageUris and
 * config, which are reset before each test, and open() passes any kept URIs in the "image_uris"
 * extra. The tests check that the grid marks, the selected strip, the counter, the next and
 * delete-all buttons and the empty text stay in step as images are tapped, removed, cleared and
 * restored across recreation.
 */
package galaxy.photomixercollage.multiselect;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import galaxy.photomixercollage.Activities.ImageEditingActivity;
import galaxy.photomixercollage.R;
import galaxy.photomixercollage.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
    /**
     * Paths of the written images in order; both the provider's rows and uri(i) read this list, so
     * grid position p is files[p].
     */
    static final ArrayList<String> files = new ArrayList<>();
    /**
     * Image i (1 to 3) is filled with COLOURS[i], so grid position p shows COLOURS[p + 1].
     */
    static final int[] COLOURS = {0, Color.RED, Color.GREEN, Color.BLUE};
    /**
     * The last query as "uri [projection] order", checked in the gallery test.
     */
    static String query;
    ActivityController<ImagePickerActivity> controller;

    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * The projection becomes the cursor's columns and each row holds only a path, so this
         * answers a one-column projection; rows come in list order whatever the order argument
         * says.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            query = uri + " " + Arrays.toString(projection) + " " + order;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String file : files) {
                cursor.addRow(new Object[]{file});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        ImagePickerActivity.imageUris = null;
        ImagePickerActivity.config = new PickerConfig();
        files.clear();
        for (int i = 1; i <= 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap image = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                image.eraseColor(COLOURS[i]);
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file.getPath());
        }
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /**
     * Each kept Uri goes into the intent as a parcelable list; idling afterwards runs work posted
     * during setup, such as the gallery load.
     */
    ImagePickerActivity open(Uri... kept) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        intent.putParcelableArrayListExtra("image_uris", new ArrayList<>(Arrays.asList(kept)));
        controller = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Zero-based, unlike the file names: uri(0) is 1.png. Parsing a plain path gives a Uri with no
     * scheme, which is the form the picker's selection is compared against.
     */
    static Uri uri(int i) {
        return Uri.parse(files.get(i));
    }

    /**
     * The grid is looked up inside the pager view.
     */
    static GridView grid(Activity picker) {
        return (GridView) picker.findViewById(R.id.pager).findViewById(R.id.gv_gallery);
    }

    /**
     * The position doubles as the item id.
     */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Idles first so the adapter's redraw after a selection change shows before the mark is read.
     */
    static int mark(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position).findViewById(R.id.iv_selected).getVisibility();
    }

    /** The colour of the image shown in the cell's view: tells the test images apart. */
    static int colour(View cell, int id) throws InterruptedException {
        // Pixel (0, 0) exists in all three images, since the smallest is 1×1.
        return TestServer.shown((ImageView) cell.findViewById(id)).getPixel(0, 0);
    }

    static String text(Activity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    /**
     * Checks every view tied to the selection in its empty state, down to each grid mark.
     */
    static void assertEmptied(Activity picker) {
        assertTrue(ImagePickerActivity.imageUris.isEmpty());
        assertEquals(0, ((ViewGroup) picker.findViewById(R.id.rc_selected_photos)).getChildCount());
        assertEquals("0", text(picker, R.id.tv_total_img));
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.tv_next).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.img_delete_all_selected).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, mark(grid(picker), i));
        }
    }

    @Test
    public void theGalleryTabShowsTheDevicesImagesNewestFirstAndMarksTheChosenOne() throws Exception {
        ImagePickerActivity picker = open(uri(1));
        // External images URI, only the _data column, and date_added descending, which is what
        // puts the newest first.
        assertEquals("content://media/external/images/media [_data] date_added DESC", query);
        assertEquals("Gallery", ((TextView) ((ViewGroup) picker.findViewById(R.id.tab_layout)).getChildAt(0)).getText().toString());
        GridView grid = grid(picker);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(COLOURS[i + 1], colour(grid.getChildAt(i), R.id.iv_thumbnail));
            // Only position 1 is marked, because open(uri(1)) kept that image.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, mark(grid, i));
        }
    }

    @Test
    public void tappingChoosesAndUnchoosesAndTheStripsCloseButtonUnchooses() throws Exception {
        ImagePickerActivity picker = open();
        GridView grid = grid(picker);
        ViewGroup strip = (ViewGroup) picker.findViewById(R.id.rc_selected_photos);
        tap(grid, 0);
        tap(grid, 2);
        // The list keeps tap order.
        assertEquals(Arrays.asList(uri(0), uri(2)), ImagePickerActivity.imageUris);
        // Strip child 1 is the second choice, 3.png, so its colour is COLOURS[3].
        assertEquals(COLOURS[3], colour(strip.getChildAt(1), R.id.selected_photo));
        assertEquals("2", text(picker, R.id.tv_total_img));
        assertEquals(View.GONE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        assertEquals(View.VISIBLE, mark(grid, 2));
        tap(grid, 0);
        assertEquals(Arrays.asList(uri(2)), ImagePickerActivity.imageUris);
        assertEquals(View.GONE, mark(grid, 0));
        assertEquals("1", text(picker, R.id.tv_total_img));
        // The selection is now [uri(2), uri(1)], so closing strip child 0 removes uri(2) and
        // clears grid mark 2.
        tap(grid, 1);
        strip.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList(uri(1)), ImagePickerActivity.imageUris);
        assertEquals(View.GONE, mark(grid, 2));
        strip.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEmptied(picker);
    }

    @Test
    public void deleteAllEmptiesTheSelection() {
        ImagePickerActivity picker = open(uri(0), uri(1));
        picker.findViewById(R.id.img_delete_all_selected).performClick();
        assertEmptied(picker);
    }

    @Test
    public void nextNeedsTwoImagesThenOpensTheEditorWhoseToHomeClosesThePicker() {
        ImagePickerActivity picker = open(uri(0));
        picker.findViewById(R.id.tv_next).performClick();
        // With one image, next only toasts and starts nothing.
        assertEquals("Atleast Select 2 or more Images..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        tap(grid(picker), 1);
        picker.findViewById(R.id.tv_next).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // The editor is started for a result with request code 20.
        assertEquals(20, started.requestCode);
        Robolectric.buildActivity(ImageEditingActivity.class, started.intent).create().get();
        // The editor must receive the same list object, not a copy.
        assertSame(ImagePickerActivity.imageUris, ImageEditingActivity.selectedImageUris);
        assertEquals(Arrays.asList(uri(0), uri(1)), ImageEditingActivity.selectedImageUris);
        // A cancelled result leaves the picker open; an OK result with ToHome finishes it and
        // passes RESULT_OK and the ToHome extra on to its own caller.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("ToHome", true));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("ToHome", false));
    }

    @Test
    public void backButtonBackKeyAndHomeCloseThePickerWithoutAResult() {
        ImagePickerActivity back = open();
        back.findViewById(R.id.back).performClick();
        ImagePickerActivity key = open();
        key.onBackPressed();
        ImagePickerActivity home = open();
        // The up arrow in the action bar arrives as the android.R.id.home menu item.
        shadowOf(home).clickMenuItem(android.R.id.home);
        for (ImagePickerActivity picker : new ImagePickerActivity[]{back, key, home}) {
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            assertNull(shadowOf(picker).getResultIntent());
        }
    }

    @Test
    public void theBannerIsAskedToLoadOnlineAndGoneOffline() {
        AdView ad = (AdView) open().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null request means the activity asked the banner to load.
        assertNotNull(ad.request);
        // Removes the network only for the next open(), whose banner is expected to be gone and
        // never asked to load.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ad = (AdView) open().findViewById(R.id.adView);
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(ad.request);
    }

    @Test
    public void aKeptSelectionIsShownAndTheSavedOneWinsOverTheIntentsOnRecreate() {
        ImagePickerActivity picker = open(uri(0), uri(1));
        assertEquals(2, ((ViewGroup) picker.findViewById(R.id.rc_selected_photos)).getChildCount());
        assertEquals(View.GONE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        tap(grid(picker), 2);
        // Recreating rebuilds the activity from its saved state while the intent still holds only
        // uri(0) and uri(1).
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        picker = controller.get();
        // The tapped uri(2) survives, so the saved selection is used instead of the intent's list.
        assertEquals(Arrays.asList(uri(0), uri(1), uri(2)), ImagePickerActivity.imageUris);
        assertEquals(3, ((ViewGroup) picker.findViewById(R.id.rc_selected_photos)).getChildCount());
        assertEquals(View.VISIBLE, mark(grid(picker), 2));
    }
}
