// Stand-in for Google Mobile Ads' ad listener (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded; never, as ads never fill. */
    public void onAdLoaded() {
    }
}
