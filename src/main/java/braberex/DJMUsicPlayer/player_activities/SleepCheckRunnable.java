/*
 * Runs when the sleep delay has passed. It always marks the timer as expired, and it closes the
 * app through a UI-thread runnable only when nothing is playing.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.media.MediaPlayer;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

class SleepCheckRunnable implements Runnable {
    final SleepTimerSetListener sleepSetListener;

    SleepCheckRunnable(SleepTimerSetListener sleepSetListener) {
        this.sleepSetListener = sleepSetListener;
    }

    @Override
    public void run() {
        sleepSetListener.homeActivity.sleepTimerExpired = true;
        MediaPlayer mediaPlayer = PlaybackFragment.mediaPlayer;
        // If music is still playing, setting the expired flag is the only effect.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            sleepSetListener.homeActivity.activity.runOnUiThread(new SleepTimerTimeoutRunnable(this));
        }
    }
}
