// Stand-in for the ad SDK's settings: test devices are only remembered, as no ad is ever served.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class k {
    static final List<String> testDevices = new ArrayList<>();

    public static void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
