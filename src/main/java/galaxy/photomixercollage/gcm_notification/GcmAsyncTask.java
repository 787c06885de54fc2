/*
 * Sends the device token and the app's package name to the server on a background thread. The task
 * passes itself as the callback, so the outcome arrives in its own onResponse or onError.
 */
package galaxy.photomixercollage.gcm_notification;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import galaxy.photomixercollage.network.ResponseCallback;
import galaxy.photomixercollage.network.ServerRequest;

/**
 * Sends the device token to the app server, off the main thread.
 */
class GcmAsyncTask extends AsyncTask<String, Void, Void> implements ResponseCallback {
    final Context context;
    /** Set when the server has answered with success. */
    boolean sent;

    GcmAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... tokens) {
        // Only the first argument is used, so execute must be given at least one token or
        // tokens[0] throws.
        ServerRequest.request("device_token=" + tokens[0] + "&package=" + context.getPackageName(), "device_token", true, this);
        return null;
    }

    @Override
    public void onResponse(int code, String response) {
        // Nothing ever clears sent, and onError leaves it unchanged.
        sent = true;
        Log.i("GcmAsyncTask", "token sent: " + code);
    }

    @Override
    public void onError(int code, String response) {
        Log.i("GcmAsyncTask", "token not sent: " + code + " " + response);
    }
}
