// Stand-in for Audience Network's ad listener (ads are not rebuilt and never fill).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    /** Called when the ad has loaded. */
    void onAdLoaded(Ad ad);

    /** Called when the ad is clicked. */
    void onAdClicked(Ad ad);
}
