/*
 * Static shortcuts over the default SharedPreferences of a context: each reads or writes one
 * boolean or int by key, and a read gives the default when the key is absent.
 */
package galaxy.photomixercollage.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default preferences.
 */
public class PrefsHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
