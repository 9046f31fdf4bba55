/*
 * A click does something only when a track is current and the player is playing: it then backs out
 * of the current screen, sets the static closing flag and finishes playback. In any other state
 * the click is ignored.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.media.MediaPlayer;
import android.view.View;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

class NowPlayingClickListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    NowPlayingClickListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order matters: onBackPressed runs while closing still has its earlier value.
        if (homeActivity.getCurrentTrack() != null) {
            MediaPlayer mediaPlayer = PlaybackFragment.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                homeActivity.onBackPressed();
                player_HomeActivity.closing = true;
                homeActivity.finishPlayback();
            }
        }
    }
}
