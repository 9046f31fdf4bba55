/*
 * Runnable that onSkipToPrevious posts 100 ms after changing track; running it reposts the service
 * notification with a Pause button in the middle.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import braberex.DJMUsicPlayer.R;

class DelayedPrevPauseUpdate implements Runnable {
    final MediaSessionCallback callback;

    DelayedPrevPauseUpdate(MediaSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.service.showNotification(this.callback.service.createAction(R.drawable.player_ic_pause_notif, "Pause", "action_pause"));
    }
}
