// Stand-in for Google Cloud Messaging's client (push is not rebuilt): tells the type of a received message.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    /** Returns the one instance. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The message type of a received push: its "message_type" extra, or "gcm" when absent. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
