// Stand-in for Audience Network's interstitial ad (ads are not rebuilt and never fill).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener listener;
    /** Set once a load is asked for. */
    public boolean loadRequested;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; it never fills. */
    public void loadAd() {
        loadRequested = true;
    }

    /** Whether an ad has loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}
