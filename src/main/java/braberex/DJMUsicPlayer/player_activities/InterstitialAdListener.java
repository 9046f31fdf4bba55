/*
 * Receives interstitial ad events for the splash screen; it acts only on a load error, which it
 * logs.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class InterstitialAdListener implements AdListener {
    final Splash splash;

    InterstitialAdListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The log line joins the error message and the error code.
        Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }
}
