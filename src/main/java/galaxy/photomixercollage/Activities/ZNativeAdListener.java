package galaxy.photomixercollage.Activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Native ad callbacks for MainActivity. No view shows a native ad, so they only log.
 */
class ZNativeAdListener implements AdListener {
    final MainActivity activity;

    ZNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(this.activity.logTag, "native ad error");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(this.activity.logTag, "native ad loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.activity.logTag, "native ad clicked");
    }
}
