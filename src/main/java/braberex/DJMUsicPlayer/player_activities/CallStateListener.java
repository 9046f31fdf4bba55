/*
 * Pauses playback when a call rings or goes off hook and resumes it when the phone returns to
 * idle, using the activity's resumeAfterCall flag to remember whether it paused anything. Nothing
 * happens while the activity has no playback fragment.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

class CallStateListener extends PhoneStateListener {
    final player_HomeActivity homeActivity;

    CallStateListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        final PlaybackFragment playbackFragment = homeActivity.playbackFragment;
        if (playbackFragment != null) {
            MediaPlayer mediaPlayer = PlaybackFragment.mediaPlayer;
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    homeActivity.resumeAfterCall = true;
                    playbackFragment.togglePlayback();
                } else homeActivity.resumeAfterCall = false;
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // The same togglePlayback call is used to resume, so it must toggle play and pause.
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && homeActivity.resumeAfterCall)
                    playbackFragment.togglePlayback();
                // The flag is cleared in every idle case, so the next call starts without a stale
                // resume request.
                homeActivity.resumeAfterCall = false;
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    homeActivity.resumeAfterCall = true;
                    playbackFragment.togglePlayback();
                }
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
