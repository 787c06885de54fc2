/*
 * Robolectric tests of MyCreationActivity, which lists the pictures saved in the app folder under
 * /mnt/sdcard. setUp empties the static AppConfig.savedImages and grants read access, and tearDown
 * deletes the folder and its files. The helpers write 200×200 PNGs and build multi-pointer
 * MotionEvents on a clock that only moves forward. Those events drive the full-screen viewer, and
 * the picture's scale and offset are read back from its image matrix. Further tests cover the
 * permission flow, sharing, setting the wallpaper, deleting a picture and the banner.
 */
package galaxy.photomixercollage.Activities;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import galaxy.photomixercollage.R;
import galaxy.photomixercollage.TestServer;
import galaxy.photomixercollage.utils.AppConfig;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {
    static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests use the fixed external-storage path together with AppConfig.folderName.
     */
    final File dir = new File("/mnt/sdcard/" + AppConfig.folderName);
    /**
     * down is the down time of the gesture in progress and time the last event time; every touch
     * call reads and advances both.
     */
    long down, time;

    @Before
    public void setUp() {
        AppConfig.savedImages.clear();
        dir.mkdirs();
        shadowOf(app).grantPermissions(READ);
    }

    @After
    public void tearDown() {
        // Files are deleted first because File.delete removes only empty folders; the parent
        // likewise disappears only if nothing else is in it.
        Arrays.stream(dir.listFiles()).forEach(File::delete);
        dir.delete();
        dir.getParentFile().delete();
    }

    String picture(String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every picture is a blank 200×200 PNG, whatever extension the name carries.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    MyCreationActivity launch() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    android.widget.Adapter adapter(MyCreationActivity activity) {
        return ((ListView) activity.findViewById(R.id.gridview)).getAdapter();
    }

    View row(MyCreationActivity activity, int id) {
        // Builds the first row with no view to recycle and no parent.
        return adapter(activity).getView(0, null, null).findViewById(id);
    }

    @Test
    public void listsTheFolderLastNameFirstOnceReadIsGrantedAndCloses() throws Exception {
        String a = picture("a.jpg"), b = picture("b.png"), c = picture("c.jpeg");
        // The text file shows non-picture files are skipped, since only three entries are listed.
        new File(dir, "notes.txt").createNewFile();
        shadowOf(app).denyPermissions(READ);
        var controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        // Pausing lets the later resume calls run onResume again.
        MyCreationActivity activity = controller.pause().get();
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
        Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(5, new String[]{READ}, new int[]{-1});
        controller.resume().pause();
        // After a denial, resuming does not request again: the same request object is still the
        // last one.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(READ);
        activity.onRequestPermissionsResult(5, new String[]{READ}, new int[]{0});
        controller.resume();
        // Pictures are listed by name in reverse order: c, b, a.
        assertEquals(Arrays.asList(c, b, a), AppConfig.savedImages);
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(3, adapter(activity).getCount());
        // Thumbnails are loaded asynchronously, so 100 ms are idled before the first row's icon is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(TestServer.shown((ImageView) ((ListView) activity.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.imgIcon)));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
        activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    void touch(View view, int action, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids run 0 … n-1.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each event is 10 ms after the previous one and never behind the clock; the down time is
        // taken on ACTION_DOWN and reused until the next one.
        time = Math.max(time, SystemClock.uptimeMillis()) + 10;
        down = action == ACTION_DOWN ? time : down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    void pinch(View view, float... x) {
        touch(view, ACTION_DOWN, 0, 160);
        // ORing 0x100 puts pointer index 1 into the action, so the second finger goes down at x[0]
        // while the first stays at (0, 160).
        touch(view, ACTION_POINTER_DOWN | 0x100, 0, 160, x[0], 160);
        // Moves only the second finger through each x in turn; the first move repeats its down
        // position.
        for (float to : x) {
            touch(view, ACTION_MOVE, 0, 160, to, 160);
        }
    }

    void lift(View view, float x) {
        // The second finger lifts before the first so the pinch ends in that order.
        touch(view, ACTION_POINTER_UP | 0x100, 0, 160, x, 160);
        touch(view, ACTION_UP, 0, 160);
    }

    void doubleTap(View view) {
        // Each pass adds 50 ms to the clock on top of touch's own 10 ms steps.
        for (int i = 0; i < 2; i++, time += 50) {
            touch(view, ACTION_DOWN, 160, 160);
            touch(view, ACTION_UP, 160, 160);
        }
    }

    /** Scale, x and y of the picture. */
    float[] at(View view) {
        // Advances the clock 700 ms so timed matrix changes settle before the matrix is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        float[] m = new float[9];
        ((ImageView) view).getImageMatrix().getValues(m);
        // Indexes 0, 2 and 5 are the x scale, the x translation and the y translation.
        return new float[]{m[0], m[2], m[5]};
    }

    @Test
    public void aThumbnailOpensThePictureFullScreenToZoomPanAndFling() throws Exception {
        picture("p.png");
        row(launch(), R.id.imgIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View image = dialog.findViewById(R.id.imgDisplay);
        // A 200 px picture at scale 1.6 is 320 px wide at x 0 and sits at y 75; a double tap
        // triples the scale to 4.8 and a second one restores 1.6.
        assertArrayEquals(new float[]{1.6f, 0, 75}, at(image), .01f);
        doubleTap(image);
        assertEquals(4.8f, at(image)[0], .01f);
        doubleTap(image);
        assertEquals(1.6f, at(image)[0], .01f);

        pinch(image, 200, 300, 600);
        assertEquals(3.2f, at(image)[0], .01f);
        touch(image, ACTION_MOVE, 0, 160, 6000, 160);
        // Spreading the fingers to 6000 stops the scale at 6, and lifting them brings it back to
        // 4.8.
        assertEquals(6f, at(image)[0], .01f);
        lift(image, 6000);
        assertArrayEquals(new float[]{4.8f, -640, -80}, at(image), .01f);

        touch(image, ACTION_DOWN, 160, 160);
        touch(image, ACTION_MOVE, 170, 150);
        // A drag of (+10, −10) moves the picture by the same amount, from (−640, −80) to (−630,
        // −90).
        assertArrayEquals(new float[]{4.8f, -630, -90}, at(image), .01f);
        touch(image, ACTION_MOVE, 2000, 2000);
        // A very large drag clamps the translation at (0, 0).
        assertArrayEquals(new float[]{4.8f, 0, 0}, at(image), .01f);
        touch(image, ACTION_DOWN, 300, 300);
        touch(image, ACTION_MOVE, 250, 300);
        touch(image, ACTION_MOVE, 200, 300);
        touch(image, ACTION_UP, 150, 300);
        // The leftward fling stops at x −640: at scale 4.8 the picture is 960 px wide, and 320 −
        // 960 = −640.
        assertArrayEquals(new float[]{4.8f, -640, 0}, at(image), .01f);

        pinch(image, 900, 800, 180);
        assertEquals(1.2f, at(image)[0], .01f);
        lift(image, 180);
        // Pinching below the starting scale to 1.2 snaps back to 1.6 at the starting position once
        // the fingers lift.
        assertArrayEquals(new float[]{1.6f, 0, 75}, at(image), .01f);

        // A tap outside the dialog's bounds dismisses it.
        touch(dialog.getWindow().getDecorView(), ACTION_DOWN, -50, -50);
        touch(dialog.getWindow().getDecorView(), ACTION_UP, -50, -50);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOffersTheFileWithTheCreditLine() throws Exception {
        String path = picture("s.png");
        MyCreationActivity activity = launch();
        row(activity, R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Photo Mixer Collage Created By : Photo Mixer Collage", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void setAsMakesThePictureTheWallpaper() throws Exception {
        picture("w.png");
        MyCreationActivity activity = launch();
        row(activity, R.id.imgSetAs).performClick();
        // The wallpaper set from the row is the 200 px wide picture.
        assertEquals(200, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the first row's delete icon, presses the given dialog button and runs the work that
     * follows.
     */
    void answer(MyCreationActivity activity, int button) {
        row(activity, R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndRowOrLeavesBoth() throws Exception {
        // With reverse-name order the first row is b, so b is removed first and a next.
        String a = picture("a.png"), b = picture("b.png");
        MyCreationActivity activity = launch();
        answer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(b).exists());
        assertEquals(2, adapter(activity).getCount());
        answer(activity, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(b).exists());
        assertEquals(Arrays.asList(a), AppConfig.savedImages);
        answer(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, adapter(activity).getCount());
        // Once the list is empty, deleting shows the "No Image Found.." toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerLoadsOnlineAndIsGoneOffline() {
        View container = launch().findViewById(R.id.adViewContainer_Banner);
        assertTrue(((com.facebook.ads.AdView) ((ViewGroup) container).getChildAt(0)).loadRequested);
        // Offline, a fresh launch hides the banner container.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.adViewContainer_Banner).getVisibility());
    }
}
