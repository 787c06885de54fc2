// Stand-in for Audience Network's ad error (ads are not rebuilt and never fill).
package com.facebook.ads;

public class AdError {
}
