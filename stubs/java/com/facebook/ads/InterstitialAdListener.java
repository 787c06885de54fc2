// Stand-in for Audience Network's interstitial ad listener (ads are not rebuilt and never fill).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** Called when the interstitial is displayed. */
    void onInterstitialDisplayed(Ad ad);

    /** Called when the interstitial is dismissed. */
    void onInterstitialDismissed(Ad ad);
}
