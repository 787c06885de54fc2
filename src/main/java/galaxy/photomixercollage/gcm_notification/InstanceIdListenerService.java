package galaxy.photomixercollage.gcm_notification;

import android.content.Intent;

/**
 * Its only job is to rerun RegistrationIntentService when b() is invoked.
 */
public class InstanceIdListenerService extends com.google.android.gms.iid.b {
    @Override
    public void b() {
        // token refreshed: register again

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
