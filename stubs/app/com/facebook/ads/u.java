// Stand-in for the ad SDK's interstitial ad: loads always end in "no fill".
package com.facebook.ads;

import android.content.Context;

public class u implements a_2 {
    private j listener;

    public u(Context context, String placementId) {
    }

    public void a(j listener) {
        this.listener = listener;
    }

    public void c() {
        NoFill.answer(listener, this);
    }

    public void a() {
        listener = null;
    }
}
