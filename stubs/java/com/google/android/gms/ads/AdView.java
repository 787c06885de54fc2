// Stand-in for Google Mobile Ads' banner view (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** The last request asked to load, null until one is. */
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request; it never fills. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
