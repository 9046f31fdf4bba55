/*
 * Turns media session transport commands into calls on the service's current PlaybackFragment,
 * then refreshes the service notification so its middle button matches. Play and pause repost the
 * notification at once. Skip, fast forward and rewind instead post a Delayed*Update runnable that
 * shows a Pause button 100 ms later. Each command reads service.playbackFragment afresh, so it
 * acts on whichever fragment the service last attached.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import android.media.Rating;
import android.media.session.MediaSession;
import android.os.Handler;
import android.util.Log;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

/**
 * Receives media session transport commands and forwards them to the playback fragment held by the
 * service. When playbackFragment is null, every command except fast forward and rewind does
 * nothing.
 */
class MediaSessionCallback extends MediaSession.Callback {
    /**
     * Owning service: it supplies the fragment, createAction and showNotification, and it installs
     * this callback at the end of setupMediaSession.
     */
    final player_MediaPlayerService service;

    MediaSessionCallback(player_MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onFastForward() {
        super.onFastForward();
        Log.d("MediaService", "onFastForward");
        PlaybackFragment playback = this.service.playbackFragment;
        // The delayed refresh below goes through a Handler bound to this thread's Looper, so the
        // notification update runs later on the same thread.
        if (playback != null) {
            playback.transport.fastForward();
        }

        (new Handler()).postDelayed(new DelayedFastForwardUpdate(this), 100L);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            PlaybackFragment playback = this.service.playbackFragment;
            if (playback != null) {
                // Playback is toggled only while playing, so a pause that arrives while already
                // paused leaves it paused.
                if (PlaybackFragment.mediaPlayer != null && PlaybackFragment.mediaPlayer.isPlaying()) {
                    playback.togglePlayback();
                }
                // The Play button is posted even when playback was already paused, so after a
                // pause the notification ends in the paused form either way.
                this.service.showNotification(this.service.createAction(R.drawable.player_ic_play_notif, "Play", "action_play"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlay() {
        super.onPlay();
        try {
            Log.d("MediaService", "onPlay");
            PlaybackFragment playback = this.service.playbackFragment;
            if (playback != null) {
                // When ignorePause is set, this play command does not toggle; the flag is reset
                // just below, so only one command is swallowed per setting.
                if (!playback.ignorePause) {
                    playback.togglePlayback();
                }
                playback.ignorePause = false;
                this.service.showNotification(this.service.createAction(R.drawable.player_ic_pause_notif, "Pause", "action_pause"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewind() {
        super.onRewind();
        Log.d("MediaService", "onRewind");
        PlaybackFragment playback = this.service.playbackFragment;
        if (playback != null) {
            playback.transport.rewind();
        }

        (new Handler()).postDelayed(new DelayedRewindUpdate(this), 100L);
    }

    /**
     * Only the base class is called, so seeking through the session does not move playback.
     */
    @Override
    public void onSeekTo(long position) {
        super.onSeekTo(position);
    }

    @Override
    public void onSetRating(Rating rating) {
        super.onSetRating(rating);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();

        try {
            if (this.service.playbackFragment != null) {
                PlaybackFragment playback = this.service.playbackFragment;
                // The value 2 is used here for skip to next; player_AudioPlayerBroadcastReceiver
                // sends the same value through sendAction for ACTION_NEXT.
                playback.skipTrack(2);
                (new Handler()).postDelayed(new DelayedNextPauseUpdate(this), 100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        try {
            if (this.service.playbackFragment != null) {
                PlaybackFragment playback = this.service.playbackFragment;
                // The value 3 is used here for skip to previous, matching what the broadcast
                // receiver sends for ACTION_PREV.
                playback.skipTrack(3);
                (new Handler()).postDelayed(new DelayedPrevPauseUpdate(this), 100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stop is passed neither to the fragment nor to the notification.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
