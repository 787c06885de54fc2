// Stand-in for the support library's wakeful broadcast receiver: starts a service while holding a
// partial wake lock, which the service releases when its work is done.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int nextId = 1;

    /** Starts the service of the intent, holding a wake lock until completeWakefulIntent(Intent) is called for it. */
    public static void startWakefulService(Context context, Intent intent) {
        synchronized (locks) {
            int id = nextId++;
            intent.putExtra(EXTRA_ID, id);
            ComponentName comp = context.startService(intent);
            if (comp == null) {
                return;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + comp.flattenToShortString());
            lock.setReferenceCounted(false);
            lock.acquire(60 * 1000);
            locks.put(id, lock);
        }
    }

    /** Releases the wake lock taken for the intent; false when it had none. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.get(id);
            if (lock != null) {
                lock.release();
                locks.remove(id);
            }
            return true;
        }
    }
}
