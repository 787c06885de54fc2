/*
 * Redirects each received broadcast to GCMNotificationIntentService by setting its component,
 * starts that service while holding a wake lock, and reports RESULT_OK; the service later releases
 * the lock through completeWakefulIntent.
 */
package galaxy.photomixercollage.gcm_notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMNotificationIntentService.class.getName());
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
