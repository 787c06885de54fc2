// Stand-in for Audience Network's banner size (ads are not rebuilt and never fill).
package com.facebook.ads;

public class k {
    public static final k BANNER_320_50 = new k(320, 50);
    public final int width;
    public final int height;

    private k(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
