// Stand-in for Audience Network's ad type (ads are not rebuilt and never fill).
package com.facebook.ads;

public interface Ad {
}
