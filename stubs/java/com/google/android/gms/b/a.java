// Stand-in for Google Cloud Messaging's client (push is not rebuilt): tells the type of a received message.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

public class a {
    private static a instance;

    /** Returns the one instance. */
    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The message type of a received push: its "message_type" extra, or "gcm" when absent. */
    public String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
