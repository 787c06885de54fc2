// Stand-in for Audience Network's native ad (ads are not rebuilt and never fill).
package com.facebook.ads;

import android.content.Context;

public class w implements Ad {
    public final String placementId;
    public AdListener listener;
    /** Set once a load is asked for. */
    public boolean loadRequested;

    public w(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; it never fills. */
    public void a() {
        loadRequested = true;
    }
}
