// Stand-in for the ad SDK's listener: error, loaded, clicked and impression callbacks.
package com.facebook.ads;

public interface j {
    void a(a_2 ad, h_2 error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
