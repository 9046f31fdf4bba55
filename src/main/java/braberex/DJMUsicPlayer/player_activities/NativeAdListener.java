/*
 * Receives native ad events for the splash screen and acts only on errors, when it hides the ad
 * container in the splash layout.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import braberex.DJMUsicPlayer.R;

class NativeAdListener implements AdListener {
    final Splash splash;

    NativeAdListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * The splash's layout must already be set, since the container is looked up there.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Without an ad, its area is hidden.
        splash.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }
}
