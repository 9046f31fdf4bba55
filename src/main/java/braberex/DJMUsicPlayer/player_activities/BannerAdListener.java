/*
 * Listens to the banner ad; only a failed load gets a response, which is a log line with the ad
 * library's message and numeric code, while clicks, impressions and loads are ignored.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
    final player_HomeActivity homeActivity;

    BannerAdListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }
}
