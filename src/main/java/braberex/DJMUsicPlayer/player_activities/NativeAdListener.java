package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

import braberex.DJMUsicPlayer.R;

class NativeAdListener implements com.facebook.ads.j {
    final Splash splash;

    NativeAdListener(Splash splash) {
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
        // Without an ad, its area is hidden.
        splash.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {

    }
}
