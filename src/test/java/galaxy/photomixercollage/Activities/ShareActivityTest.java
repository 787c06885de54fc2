/*
 * Robolectric tests of the share screen. setUp puts a saved path and a 4×4 bitmap into
 * ImageEditingActivity's static fields before building the activity, and the first test expects
 * the screen to show exactly those. That test covers the generic share button, which opens a
 * chooser, and four per-app buttons. Each per-app button first toasts that its app is missing,
 * then sends the file once an app for it resolves. The second test checks that the home button,
 * the back button and the back key each finish the screen.
 */
package galaxy.photomixercollage.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import galaxy.photomixercollage.R;

import static galaxy.photomixercollage.Activities.ImageEditingActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    static final String PATH = "/sdcard/PhotoMixerCollage/Photo_Mixer_1.jpeg";
    ShareActivity s;

    /**
     * Runs create, start and resume; the home/back test calls it again because each exit leaves
     * the previous instance finishing.
     */
    static ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Before
    public void setUp() {
        // Both statics must be set before open(), since the assertions expect the screen to show
        // them as soon as setup returns.
        ImageEditingActivity.savedImagePath = PATH;
        ImageEditingActivity.compositeBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        s = open();
    }

    @Test
    public void showsThePictureAndSendsItToTheChosenApp() {
        // assertSame requires the very bitmap object set in setUp, not an equal copy.
        assertSame(ImageEditingActivity.compositeBitmap, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.iv_Show_Image)).getDrawable()).getBitmap());
        assertEquals(PATH, ((TextView) s.findViewById(R.id.ic_path)).getText().toString());
        Uri stream = Uri.fromFile(new File(PATH));
        click(s, R.id.iv_Share_More);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // From here on, Robolectric checks that a started intent resolves, so a package with no
        // registered resolve info looks absent to the activity.
        shadowOf(s.getApplication()).checkActivities(true);
        int[] ids = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Twitter};
        // Each entry is "package label", split on the space: app[0] is the package the intent must
        // target, and app[1] is the name in the missing-app toast.
        String[] apps = {"com.whatsapp WhatsApp", "com.instagram.android Instagram", "com.facebook.katana Facebook", "com.twitter.android Twitter"};
        for (int i = 0; i < 4; i++) {
            String[] app = apps[i].split(" ");
            click(s, ids[i]);
            // The first click comes before anything is registered for the package, so the toast is
            // expected instead of a started intent.
            assertEquals(app[1] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = "Send";
            shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(app[0]), info);
            click(s, ids[i]);
            // The second click of the same button must now start an intent aimed at that package,
            // carrying the same file Uri as the chooser.
            Intent sent = shadowOf(s).getNextStartedActivity();
            assertEquals(app[0], sent.getPackage());
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void homeStartsMainAfreshAndBackCloses() {
        click(s, R.id.iv_Home);
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so adding any other flag to the home intent would fail
        // this test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(s.isFinishing());
        // A fresh instance is needed because the home click left the previous one finishing.
        s = open();
        click(s, R.id.iv_Back_Share);
        assertTrue(s.isFinishing());
        s = open();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }
}
