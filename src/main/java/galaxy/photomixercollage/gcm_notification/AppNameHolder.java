/*
 * Creates a single shared instance on first use, but every getInstance call overwrites the static
 * context and appName, so appName holds the app_name string from the context passed most recently.
 */
package galaxy.photomixercollage.gcm_notification;

import android.content.Context;

import galaxy.photomixercollage.R;

public class AppNameHolder {

    public static String appName;
    private static Context context;
    private static galaxy.photomixercollage.gcm_notification.AppNameHolder instance;

    public static galaxy.photomixercollage.gcm_notification.AppNameHolder getInstance(Context neoContext) {
        context = neoContext;
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new galaxy.photomixercollage.gcm_notification.AppNameHolder();
        }
        return instance;
    }
}
