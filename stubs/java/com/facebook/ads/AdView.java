// Stand-in for Audience Network's banner view (ads are not rebuilt and never fill).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public final String placementId;
    public final AdSize size;
    /** Set once a load is asked for. */
    public boolean loadRequested;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    /** Loads an ad; it never fills. */
    public void loadAd() {
        loadRequested = true;
    }
}
