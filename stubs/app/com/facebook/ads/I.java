// Stand-in for the ad SDK's native ad: loads always end in "no fill".
package com.facebook.ads;

import android.content.Context;

public class I implements a_2 {
    private j listener;

    public I(Context context, String placementId) {
    }

    public void a(j listener) {
        this.listener = listener;
    }

    public void o() {
        NoFill.answer(listener, this);
    }
}
