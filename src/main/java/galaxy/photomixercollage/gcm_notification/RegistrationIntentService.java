package galaxy.photomixercollage.gcm_notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.network.AppDataStore;

/**
 * Obtains the device token once, stores it and passes it to sendTokenIfPending.
 */
public class RegistrationIntentService extends IntentService {
    static SharedPreferences.Editor editor;
    static SharedPreferences preferences;
    private static final String[] SCOPES = {"global"};
    String gmState;
    int attemptCount = 0;
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // A stored token is reused; a new one is requested only when "device_token" is absent,
            // as after a token refresh, and is marked not sent ("gm" "0").
            String token = sharedPreferences.getString("device_token", null);
            AppDataStore.deviceToken = token;
            if (token == null) {
                com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(this);
                token = instanceID
                        .getToken(getString(R.string.gcm_defaultSenderId),
                                "GCM", null);
                sharedPreferences.edit().putString("device_token", token).apply();
                AppDataStore.deviceToken = token;
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("gm", "0").commit();
            }
            handleToken(token);
            // True only once the server has taken the token ("gm" is "1"); any exception on the
            // way marks it false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", gmState.equals("1")).apply();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Sent on success and failure alike, so receivers must read sentTokenToServer to know
        // which.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void handleToken(String gcmToken) {
        sendTokenIfPending(gcmToken);
    }


    // "gm" flag: "0" = token not sent yet, "1" = sent
    private void sendTokenIfPending(String gcmToken) {
        // The "gm" flag lives in a package-named preferences file, separate from the default file
        // holding device_token.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = preferences.getString("gm", "");
        if (attemptCount == 0 && gmState.equals("")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmState = preferences.getString("gm", "");
        }
        // Offline, gm stays "0" so a later run tries the upload again.
        if (isNetworkAvailable()) {
            try {
                if (gmState.equals("0")) {
                    GcmAsyncTask gcmAsyncTask = new GcmAsyncTask(getApplicationContext());
                    gcmAsyncTask.execute(gcmToken).get();
                    // gm becomes "1" only when the server has taken the token, so a failed upload
                    // is tried again on a later run.
                    if (gcmAsyncTask.sent) {
                        editor = preferences.edit();
                        editor.putString("gm", "1");
                        editor.commit();
                        gmState = "1";
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
