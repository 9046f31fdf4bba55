/*
 * Runnable that onFastForward posts 100 ms after skipping ahead; running it reposts the service
 * notification with Pause as its middle button.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import braberex.DJMUsicPlayer.R;

class DelayedFastForwardUpdate implements Runnable {
    final MediaSessionCallback callback;

    DelayedFastForwardUpdate(MediaSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.service.showNotification(callback.service.createAction(R.drawable.player_ic_pause_notif, "Pause", "action_pause"));
    }
}
