// Stand-in for Google Mobile Ads' ad request builder (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

public class f {
    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
