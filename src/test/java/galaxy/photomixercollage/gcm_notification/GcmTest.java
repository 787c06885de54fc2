/*
 * Robolectric tests of push-token registration and push notification handling. Before each test,
 * AppDataStore.deviceToken is cleared and ServerRequest.serverUrl is pointed at a fresh local
 * TestServer that answers every path with one status and an empty body. Token uploads can then be
 * read from server.requests and from flags in the default and package-named preferences. Services
 * are built and their onHandleIntent is called directly on the test thread. The helpers then idle
 * the main looper so that receivers registered on it run before the test asserts. handle() clears
 * all notifications first, so notification 0 is the one that push posted, or null.
 */
package galaxy.photomixercollage.gcm_notification;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import galaxy.photomixercollage.Activities.ExitActivity;
import galaxy.photomixercollage.Activities.MainActivity;
import galaxy.photomixercollage.TestServer;
import galaxy.photomixercollage.network.AppDataStore;
import galaxy.photomixercollage.network.ServerRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GcmTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    TestServer server;

    @Before
    public void setUp() throws Exception {
        AppDataStore.deviceToken = null;
        serve(200);
    }

    /**
     * Stops any earlier server so only one listens, then repoints serverUrl; the status applies to
     * every request, so serve(404) makes each upload fail.
     */
    void serve(int code) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new TestServer(code, new byte[0]);
        ServerRequest.serverUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the registration work synchronously, then idles the main looper so that whatever the
     * service posted there is handled before the caller asserts.
     */
    void register(Intent intent) {
        Robolectric.buildService(RegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the completion broadcast by hand, so MainActivity's receiver can be tested without
     * running the service.
     */
    void complete() {
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only notification id 0 is read; without cancelAll, a notification from an earlier call could
     * be returned when this push posted none.
     */
    Notification handle(Intent intent) {
        nm.cancelAll();
        Robolectric.buildService(GCMNotificationIntentService.class, intent).create().get().onHandleIntent(intent);
        return shadowOf(nm).getNotification(0);
    }

    @Test
    public void mainActivityRegistersAndItsReceiverTakesTheToken() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity is expected to start the registration service, whose start intent
        // is reused below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
        // The token is cleared after the service ran but before the looper idles, so the value
        // seen after idle() was set by MainActivity's receiver.
        AppDataStore.deviceToken = null;
        shadowOf(Looper.getMainLooper()).idle();
        // The expected token is whatever the instance-ID library stored in its own preferences
        // file during onHandleIntent.
        assertEquals(app.getSharedPreferences("com.google.android.gms.iid", 0).getString("token", null), AppDataStore.deviceToken);
        assertEquals(AppDataStore.deviceToken, prefs.getString("device_token", null));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));

        // With a device_token already stored, another registration leaves AppDataStore.deviceToken
        // at that stored value.
        prefs.edit().putString("device_token", "kept").commit();
        register(started);
        assertEquals("kept", AppDataStore.deviceToken);

        // While paused, the receiver does not act on the broadcast, so the token stays null.
        main.pause();
        AppDataStore.deviceToken = null;
        complete();
        assertNull(AppDataStore.deviceToken);
        // After resume, with sentTokenToServer false, the same broadcast is expected to toast
        // "error".
        main.resume();
        prefs.edit().putBoolean("sentTokenToServer", false).commit();
        complete();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTokenIsSentOnceOnlineAndOfflineOrFailedLeftForALaterRun() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        SharedPreferences flags = app.getSharedPreferences(app.getPackageName(), 0);
        // Offline: no request can be sent, so "gm" in the package-named preferences is "0" and
        // sentTokenToServer stays false.
        shadowOf(cm).setActiveNetworkInfo(null);
        register(new Intent());
        assertEquals("0", flags.getString("gm", null));
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        shadowOf(cm).setActiveNetworkInfo(network);
        // Online but answered with 404: exactly one request is made, yet both flags stay as if it
        // had not been sent.
        serve(404);
        register(new Intent());
        assertEquals(1, server.requests.size());
        assertEquals("0", flags.getString("gm", null));
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        serve(200);
        register(new Intent());
        // serve(200) started a new server, so index 0 is this run's POST; its form body holds the
        // stored token and the package name.
        assertEquals("POST /device_token device_token=" + prefs.getString("device_token", null) + "&package=galaxy.photomixercollage",
                server.requests.get(0));
        assertEquals("1", flags.getString("gm", null));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        // With sentTokenToServer now true, a fourth run sends nothing, so the count stays 1.
        register(new Intent());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aRefreshedTokenIsFetchedAndSentAgain() {
        // A stale stored token and gm "1" look like an earlier successful upload; a token refresh
        // must still fetch the new token and post it.
        prefs.edit().putString("device_token", "stale").commit();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("gm", "1").commit();
        // Delivers one start command (flags 0, start id 1); the listener is expected to answer by
        // starting the registration service.
        Robolectric.buildService(InstanceIdListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        register(started);
        String token = app.getSharedPreferences("com.google.android.gms.iid", 0).getString("token", null);
        assertEquals(token, prefs.getString("device_token", null));
        assertEquals("POST /device_token device_token=" + token + "&package=galaxy.photomixercollage", server.requests.get(0));
    }

    @Test
    public void aPushWithAnImagePostsTheBigPictureOpeningThePlayLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG served by a second server, so a picture width of 8 below shows the image was
        // really downloaded.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TestServer pictures = new TestServer(200, png.toByteArray());
        // The receive action plus the app's package as category, sent as an ordered broadcast so
        // the final receiver can read the result code the app's receiver set.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Hi").putExtra("image_url", pictures.url() + "p.png").putExtra("play_link", "https://store.example/x");
        int[] result = {0};
        app.sendOrderedBroadcast(push, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, result[0]);
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), handed.getComponent().getClassName());
        // The receiver holds a wake lock while it hands the push to the service; the lock must be
        // released once handle() has run the service.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        Notification n = handle(handed);
        // The picture server is stopped only after handle(), because the image download happens
        // inside the service.
        pictures.stop();
        assertFalse(lock.isHeld());
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Photo Mixer Collage", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
        assertEquals(8, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // The tap intent carries the play link as its data.
        assertEquals("https://store.example/x", shadowOf(n.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void theShapeFollowsIsCustomAndTheImageSuffix() {
        Intent push = new Intent().putExtra("message", "Hi").putExtra("play_link", "https://store.example/x");
        // With isCustom "TRUE", the notification opens ExitActivity flagged fromNotification and
        // uses big-text style, even though an image URL is present.
        Notification custom = handle(new Intent(push).putExtra("isCustom", "TRUE").putExtra("image_url", "a.png"));
        Intent opens = shadowOf(custom.contentIntent).getSavedIntent();
        assertEquals(ExitActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("fromNotification", false));
        assertEquals(Notification.BigTextStyle.class.getName(), custom.extras.getString(Notification.EXTRA_TEMPLATE));

        // An upper-case ".PNG" suffix also gives big-text style, and tapping still opens the play
        // link.
        Notification upper = handle(new Intent(push).putExtra("image_url", server.url() + "p.PNG"));
        assertEquals(Notification.BigTextStyle.class.getName(), upper.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("https://store.example/x", shadowOf(upper.contentIntent).getSavedIntent().getDataString());

        // A ".jpg" suffix picks big-picture style; the server's empty body decodes to no bitmap,
        // so the picture extra is null.
        Notification failed = handle(new Intent(push).putExtra("image_url", server.url() + "gone.jpg"));
        assertEquals(Notification.BigPictureStyle.class.getName(), failed.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(failed.extras.getParcelable(Notification.EXTRA_PICTURE));

        // A push without a message posts no notification.
        assertNull(handle(new Intent().putExtra("play_link", "https://store.example/x")));
    }
}
