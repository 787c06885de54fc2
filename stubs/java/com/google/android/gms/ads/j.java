// Stand-in for Google Mobile Ads' interstitial ad (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public String adUnitId;
    /** The last request asked to load, null until one is. */
    public d_2 request;
    public AdListener listener;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request; it never fills. */
    public void a(d_2 request) {
        this.request = request;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad has loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }
}
