package galaxy.photomixercollage.Activities;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback that resumes MainActivity through showInterstitialAd when onAdLoaded() fires.
 */
class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.showInterstitialAd();
    }

}
