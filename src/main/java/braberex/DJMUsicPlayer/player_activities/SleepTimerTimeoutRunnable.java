/*
 * SleepCheckRunnable posts this to the UI thread, and it reaches the home activity through that
 * runnable's listener. The system notification service is fetched into the activity's static field
 * just before the cancel, so the cancel does not depend on the field having been set earlier.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

/**
 * Runs on the UI thread when the sleep timer fires with nothing playing: stops the visualizer
 * timer, clears notification 1 and closes the activity.
 */
class SleepTimerTimeoutRunnable implements Runnable {
    final SleepCheckRunnable sleepCheck;

    SleepTimerTimeoutRunnable(SleepCheckRunnable sleepCheck) {
        this.sleepCheck = sleepCheck;
    }

    @Override
    public void run() {
        Toast.makeText(sleepCheck.sleepSetListener.homeActivity.context, "Sleep timer timed out, closing app", Toast.LENGTH_SHORT).show();
        PlaybackFragment playbackFragment = sleepCheck.sleepSetListener.homeActivity.playbackFragment;
        if (playbackFragment != null && playbackFragment.visualizerTimer != null)
            playbackFragment.visualizerTimer.cancel();
        player_HomeActivity.notificationManager = (NotificationManager) sleepCheck.sleepSetListener.homeActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The finally block finishes the activity even if cancelling the notification throws.
        try {
            player_HomeActivity.notificationManager.cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sleepCheck.sleepSetListener.homeActivity.finish();
        }
    }
}
