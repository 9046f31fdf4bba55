package braberex.DJMUsicPlayer.player_activities;

import android.util.Log;

class BannerAdListener implements com.facebook.ads.j {
    final player_HomeActivity homeActivity;

    BannerAdListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.h_2 adError) {
        // Only load errors are logged; the other ad callbacks do nothing.
        Log.e("Banner Error:: ", adError.b() + " " + adError.a());
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {

    }
}
