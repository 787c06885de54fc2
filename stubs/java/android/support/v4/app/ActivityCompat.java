// Stand-in for the support library's activity compat permission helpers.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /** Asks for the given permissions; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** Tells whether a rationale should be shown before asking again. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
