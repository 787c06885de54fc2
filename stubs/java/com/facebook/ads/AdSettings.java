// Stand-in for Audience Network's ad settings (ads are not rebuilt and never fill).
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();

    /** Adds a device that gets test ads. */
    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
