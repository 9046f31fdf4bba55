// Stand-in for the ad SDK's interstitial ad: loads always end in "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(listener, this);
    }

    public void destroy() {
        listener = null;
    }
}
