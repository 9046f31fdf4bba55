package braberex.DJMUsicPlayer.player_activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

/**
 * Shows the ad dialog briefly, then opens the home screen and closes the splash.
 */
class StartClickListener implements View.OnClickListener {
    /**
     * Time in ms that the ad dialog shows before the home screen opens.
     */
    static final long AD_DELAY_MS = 2000;

    final Splash splash;

    StartClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showAdDialog();
        // The Handler posts to the looper of the calling thread, which for a click is the UI
        // thread.
        new Handler().postDelayed(() -> {
            splash.adDialog.dismiss();
            splash.startActivity(new Intent(splash, player_HomeActivity.class));
            splash.finish();
        }, AD_DELAY_MS);
    }
}
