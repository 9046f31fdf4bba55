package braberex.DJMUsicPlayer.interfaces;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;

/**
 * Hands the playback screen to the media service.
 */
public interface PlayerProvider {
    /**
     * player_HomeActivity returns null until a track is first played.
     */
    PlaybackFragment getPlayback();
}
