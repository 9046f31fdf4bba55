package braberex.DJMUsicPlayer.player_activities;

import android.util.Log;

class InterstitialAdListener implements com.facebook.ads.j {
    final Splash splash;

    InterstitialAdListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.h_2 adError) {
        Log.e("Interstitial Error:: ", adError.b() + " " + adError.a());
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {

    }
}
