/*
 * Broadcast receiver for MainActivity that reads the device token from the default shared
 * preferences, but only once the "sentTokenToServer" flag is true, and stores it in
 * AppDataStore.deviceToken. When the flag is missing or false it shows an "error" toast and leaves
 * the stored token unchanged.
 */
package galaxy.photomixercollage.Activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import galaxy.photomixercollage.network.AppDataStore;

class DeviceTokenReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DeviceTokenReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (sentToken) {
            // The default of null means deviceToken becomes null if the flag is set but no
            // "device_token" entry was ever saved.
            AppDataStore.deviceToken = sharedPreferences.getString("device_token", null);
            Log.d(this.activity.logTag, "onReceive() called with: DEVICE_ID[ " + AppDataStore.deviceToken + " ]");
        } else {
            Toast.makeText(this.activity, "error", Toast.LENGTH_SHORT).show();
        }

    }
}
