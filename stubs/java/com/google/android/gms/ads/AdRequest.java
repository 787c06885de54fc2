// Stand-in for Google Mobile Ads' ad request and its builder (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
