/*
 * Robolectric tests of the home screen MainActivity together with ExitActivity and WebActivity.
 * Two local TestServer instances stand in for the backend: one serves app-list JSON and the other
 * an icon PNG. ServerRequest.serverUrl and AppConfig.iconUrl are pointed at them in setUp, and
 * both servers are stopped in tearDown. The static AppDataStore lists and AppConfig links outlive
 * any single activity, so setUp empties them, and a second launch in the same test reuses what the
 * first one fetched. The tests cover the more-apps grid, the permission flow behind Start, the
 * menu items, sharing, back and exit handling, first-launch preferences, and ads online versus
 * offline.
 */
package galaxy.photomixercollage.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.TestServer;
import galaxy.photomixercollage.multiselect.ImagePickerActivity;
import galaxy.photomixercollage.network.AppDataStore;
import galaxy.photomixercollage.network.ServerRequest;
import galaxy.photomixercollage.utils.AppConfig;
import galaxy.photomixercollage.utils.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Start needs all three; a missing one is requested with code 4.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Two link fields feed AppConfig, and the data array holds two apps whose icon names are
     * fetched from the icon server.
     */
    static final String REPLY = "{\"ac_link\":\"https://store.example/dev\",\"privacy_link\":\"https://policy.example/p\","
            + "\"data\":[{\"application_name\":\"Frames\",\"application_link\":\"https://store.example/frames\",\"icon\":\"f.png\"},"
            + "{\"application_name\":\"Blender\",\"application_link\":\"https://store.example/blender\",\"icon\":\"b.png\"}]}";
    final Application app = RuntimeEnvironment.getApplication();
    TestServer lists;
    TestServer icons;

    @Before
    public void setUp() throws Exception {
        // These static lists survive from one test to the next, so they are cleared to keep an
        // earlier reply from filling the grid without a request.
        for (java.util.List<String> list : java.util.Arrays.asList(AppDataStore.appNames, AppDataStore.appLinks, AppDataStore.iconUrls,
                AppDataStore.exitNames, AppDataStore.exitLinks, AppDataStore.exitIconUrls)) {
            list.clear();
        }
        AppConfig.moreAppsUrl = null;
        AppConfig.privacyLink = null;
        // An 8×8 ARGB_8888 bitmap encoded as PNG is returned with status 200 for every icon path
        // requested.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        icons = new TestServer(200, png.toByteArray());
        AppConfig.iconUrl = icons.url();
        // By default the list server answers 500 with an empty body, so tests that never call
        // serveLists get no rows.
        serveLists(500, "");
    }

    @After
    public void tearDown() {
        lists.stop();
        icons.stop();
    }

    /**
     * Stops any running list server before starting one that answers every request with this code
     * and body, and points ServerRequest.serverUrl at it.
     */
    void serveLists(int code, String body) throws Exception {
        if (lists != null) {
            lists.stop();
        }
        lists = new TestServer(code, body.getBytes("UTF-8"));
        ServerRequest.serverUrl = lists.url();
    }

    void offline() {
        // A null active network makes the activity take its offline branches.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Explicit intents are reported as their target class name and implicit ones as "action data".
     * The next started intent must exist, or getComponent throws.
     */
    String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void moreAppsGridShowsTheServersAppsAndOpensThem() throws Exception {
        serveLists(200, REPLY);
        MainActivity activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.grid_More_Apps);
        // The list is fetched off the main thread, so this polls until the grid's adapter has been
        // set.
        TestServer.waitFor(() -> grid.getAdapter() != null);
        // Entries in requests read as method, path and a trailing space.
        assertEquals("GET /galaxy_inofotech_spalsh_1/60 ", lists.requests.get(0));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("https://store.example/dev", AppConfig.moreAppsUrl);
        assertEquals("https://policy.example/p", AppConfig.privacyLink);
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Blender", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.imglogo);
        // TestServer.shown is non-null once the row's icon has been loaded from the icon server,
        // which must have received the b.png request.
        assertNotNull(TestServer.shown(icon));
        assertTrue(icons.requests.contains("GET /b.png "));

        grid.performItemClick(row, 1, 1);
        assertEquals("android.intent.action.VIEW https://store.example/blender", nextStarted(activity));
        // With activity checking on, startActivity fails when nothing resolves the intent, so the
        // next click takes the toast path.
        shadowOf(app).checkActivities(true);
        grid.performItemClick(row, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // A second launch fills its grid from the static lists, so the server still has seen only
        // one request.
        GridView again = (GridView) launch().findViewById(R.id.grid_More_Apps);
        assertEquals(2, again.getAdapter().getCount());
        assertEquals(1, lists.requests.size());
    }

    @Test
    public void aReplyThatIsNotJsonOrAServerErrorShowsNoRows() throws Exception {
        // Both a malformed 200 reply and a 500 must leave the grid without an adapter and the
        // static name list empty.
        for (int code : new int[]{200, 500}) {
            serveLists(code, "not json");
            MainActivity activity = launch();
            TestServer.waitFor(() -> lists.requests.size() == 1);
            // The pause lets the background reply finish before the looper is idled; without it
            // the null-adapter check could pass before the reply was handled.
            Thread.sleep(200);
            shadowOf(activity.getMainLooper()).idle();
            assertNull(((GridView) activity.findViewById(R.id.grid_More_Apps)).getAdapter());
            assertTrue(AppDataStore.appNames.isEmpty());
        }
    }

    @Test
    public void startOpensThePickerWhenEverythingIsGranted() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity activity = launch();
        activity.findViewById(R.id.ll_Start).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is started for a result with request code 13.
        assertEquals(13, started.requestCode);
    }

    @Test
    public void startAsksForMissingPermissionsAndOpensThePickerOnceGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = launch();
        activity.findViewById(R.id.ll_Start).performClick();
        // Only the two storage permissions are missing because CAMERA was granted, so only those
        // two are requested, under code 4.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals("you dont allow to permission of access galllery ", ShadowToast.getTextOfLatestToast());
        // 0 is PERMISSION_GRANTED for all three, so the result alone opens the picker.
        activity.onRequestPermissionsResult(4, PERMISSIONS, new int[]{0, 0, 0});
        assertEquals(ImagePickerActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aDenialShowsTheDialogWhoseOkAsksAgainOrTheSettingsToast() {
        MainActivity activity = launch();
        // A single -1 (PERMISSION_DENIED) brings up the rationale dialog, and its OK button
        // requests code 4 again.
        activity.onRequestPermissionsResult(4, PERMISSIONS, new int[]{0, -1, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage Permission required for this app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        // When every permission is denied, the toast points to settings instead.
        activity.onRequestPermissionsResult(4, PERMISSIONS, new int[]{-1, -1, -1});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkOpensMyCreation() {
        MainActivity activity = launch();
        activity.findViewById(R.id.ll_MyWork).performClick();
        assertEquals(MyCreationActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void moreOpensTheLinkOnlineAndOtherwiseToasts() {
        MainActivity activity = launch();
        // moreAppsUrl is still null here, so even online the click only toasts.
        activity.findViewById(R.id.llMore).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        AppConfig.moreAppsUrl = "https://store.example/dev";
        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals("android.intent.action.VIEW https://store.example/dev", nextStarted(activity));
        offline();
        activity.findViewById(R.id.llMore).performClick();
        // Offline, the same click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBarsOverflowButtonOpensTheMenuAndPrivacyPolicyOpensTheWebPage() {
        AppConfig.privacyLink = "https://policy.example/p";
        MainActivity activity = launch();
        java.util.ArrayList<View> overflow = new java.util.ArrayList<>();
        // Finds the action bar's overflow button by its content description.
        activity.getWindow().getDecorView().findViewsWithText(overflow, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(overflow.get(0).isShown());
        overflow.get(0).performClick();
        shadowOf(activity.getMainLooper()).idle();
        android.widget.ListPopupWindow menu = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        String titles = "";
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            titles += ((android.view.MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle() + ";";
        }
        assertEquals("Rate Us;More Apps;Privacy Policy;Share;", titles);
        // Index 2 is Privacy Policy in the order asserted above.
        menu.performItemClick(2);
        assertEquals(WebActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void rateOpensTheStorePageOrToasts() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("android.intent.action.VIEW market://details?id=galaxy.photomixercollage", nextStarted(activity));
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsTheServersLinkInTheWebPage() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        // With privacyLink still null, the menu item only toasts.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        AppConfig.privacyLink = "https://policy.example/p";
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), nextStarted(activity));

        // A freshly built WebActivity loads whatever AppConfig.privacyLink holds at creation, with
        // JavaScript enabled.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://policy.example/p", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Web links stay inside the WebView (false), while the mailto link is handed to a VIEW
        // intent (true).
        assertFalse(client.shouldOverrideUrlLoading(view, "https://policy.example/q"));
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:me@policy.example"));
        assertEquals("android.intent.action.VIEW mailto:me@policy.example", nextStarted(web));
        // The error description passed to onReceivedError is shown as the toast text.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://policy.example/p");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheBannerImageOnceReadIsGranted() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.share);
        // Share first requests READ_EXTERNAL_STORAGE with code 5.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Pops any intent already queued, so the next read returns the chooser started once
        // permission is granted.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.createdBy, share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared image is written to image.png in the external cache directory; a non-zero
        // length shows the file was written.
        File image = new File(activity.getExternalCacheDir(), "image.png");
        assertEquals(android.net.Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.length() > 0);
    }

    @Test
    public void aDeniedOrCancelledShareIsNotAskedAgain() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.share);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial only toasts and does not request again, so the last recorded request object is
        // unchanged.
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("Storage Permission required for this app", ShadowToast.getTextOfLatestToast());
        // Empty arrays are what a cancelled request delivers; that too leads to no new request.
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backGoesToExitOnlineAndNeedsTwoPressesWithin2sOffline() {
        MainActivity activity = launch();
        // Online by default, a single back press starts ExitActivity and finishes the home screen.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        offline();
        MainActivity offline = launch();
        offline.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the first press's 2-second window expire, so the next press only
        // arms the window again and a third press within it finishes.
        shadowOf(offline.getMainLooper()).idleFor(Duration.ofMillis(2100));
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void exitScreenShowsTheExitAppsAndItsButtonsWork() throws Exception {
        serveLists(200, REPLY);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = (GridView) exit.findViewById(R.id.gvAppList);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        // The exit screen requests its own list path and fills its grid from the reply's data.
        assertEquals("GET /galaxy_infotech_exit_1/60 ", lists.requests.get(0));
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Frames", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.imglogo);
        assertNotNull(TestServer.shown(icon));
        grid.performItemClick(row, 0, 0);
        assertEquals("android.intent.action.VIEW https://store.example/frames", nextStarted(exit));

        exit.findViewById(R.id.btnNo).performClick();
        Intent main = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Choosing No returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set and finishes the
        // exit screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(exit.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        ExitActivity back = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // On the exit screen back needs two presses to finish it.
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // The later ExitActivity instances reuse the static exit lists, so only one list request
        // reaches the server.
        assertEquals(1, lists.requests.size());
    }

    @Test
    public void theFirstLaunchResetsTheFileCountAndLaterOnesLeaveIt() {
        launch();
        // The first launch stores FirstChecked as false and resets fileCount to 0; the second
        // launch finds FirstChecked false and leaves the stored 5 alone.
        assertFalse(PrefsHelper.getBoolean(app, "FirstChecked", true));
        assertEquals(0, PrefsHelper.getInt(app, "fileCount", -1));
        PrefsHelper.putInt(app, "fileCount", 5);
        launch();
        assertEquals(5, PrefsHelper.getInt(app, "fileCount", -1));
    }

    @Test
    public void onlineAsksForTheNativeAdAndShowsTheListTitleOfflineTheBanner() {
        MainActivity online = launch();
        // Online, a native ad load is requested, the banner layout stays invisible and the list
        // title is shown; offline, no native ad object is created and the banner shows instead.
        assertTrue(online.nativeAd.loadRequested);
        assertEquals(View.INVISIBLE, online.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.ll_list_title).getVisibility());
        offline();
        MainActivity offline = launch();
        assertNull(offline.nativeAd);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ll_list_title).getVisibility());
    }
}
