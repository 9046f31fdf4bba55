// Stand-in for the ad SDK's loading: every load answers its listener's error callback with
// "no fill" on the main thread, so no ad is ever shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    static void answer(final AdListener listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
