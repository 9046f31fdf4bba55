/*
 * Forwards any click to the splash screen's rateApp, whichever view was clicked.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final Splash splash;

    RateClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.rateApp();
    }
}
