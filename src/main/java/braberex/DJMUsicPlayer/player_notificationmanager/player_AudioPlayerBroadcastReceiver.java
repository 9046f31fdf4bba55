/*
 * Handles the app's play/pause, next and previous broadcasts by treating the receiving Context as
 * PlaybackControls and calling it; sendAction gets 6, 2 or 3 respectively.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class player_AudioPlayerBroadcastReceiver extends BroadcastReceiver {
    PlaybackControls controller;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The receiving Context must implement PlaybackControls, because this cast sits outside
        // the try blocks.
        controller = (PlaybackControls) ctx;

        String act = intent.getAction();
        // Exceptions in each branch are caught and dropped without logging.
        if (act.equalsIgnoreCase("braberex.DJMUsicPlayer.ACTION_PLAY_PAUSE")) {
            try {
                // When isPlaying reports false, playing is set to true first; togglePlayback then
                // runs in both cases.
                if (!controller.isPlaying()) {
                    controller.setPlaying(true);
                }
                controller.togglePlayback();
                controller.sendAction(6);
            } catch (Exception e) {
            }
        } else if (act.equalsIgnoreCase("braberex.DJMUsicPlayer.ACTION_NEXT")) {
            try {
                controller.sendAction(2);
            } catch (Exception e) {
            }
        } else if (act.equalsIgnoreCase("braberex.DJMUsicPlayer.ACTION_PREV")) {
            try {
                controller.sendAction(3);
            } catch (Exception e) {
            }
        }
    }

    public interface PlaybackControls {
        void setPlaying(boolean playing);

        boolean isPlaying();

        void sendAction(int i);

        void togglePlayback();
    }
}
