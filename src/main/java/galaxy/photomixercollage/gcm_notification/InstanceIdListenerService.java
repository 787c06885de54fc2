package galaxy.photomixercollage.gcm_notification;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Its only job is to rerun RegistrationIntentService when onTokenRefresh() is invoked, with the stale token
 * dropped so that a new one is fetched and sent.
 */
public class InstanceIdListenerService extends com.google.android.gms.iid.InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        // token refreshed: register again
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("device_token").commit();

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
