// Stand-in for the ad SDK's settings: as no ad is ever served, a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
