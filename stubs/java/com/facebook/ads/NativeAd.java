// Stand-in for Audience Network's native ad (ads are not rebuilt and never fill).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public final String placementId;
    public AdListener listener;
    /** Set once a load is asked for. */
    public boolean loadRequested;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; it never fills. */
    public void loadAd() {
        loadRequested = true;
    }
}
