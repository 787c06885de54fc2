// Stand-in for Google Mobile Ads' ad request (ads are not rebuilt and never fill).
package com.google.android.gms.ads;

public class d_2 {
}
