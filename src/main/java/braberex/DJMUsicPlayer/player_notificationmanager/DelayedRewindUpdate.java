/*
 * Runnable that onRewind posts 100 ms after stepping back; running it reposts the service
 * notification with Pause as its middle button.
 */
package braberex.DJMUsicPlayer.player_notificationmanager;

import braberex.DJMUsicPlayer.R;

class DelayedRewindUpdate implements Runnable {
    final MediaSessionCallback callback;

    DelayedRewindUpdate(MediaSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.service.showNotification(this.callback.service.createAction(R.drawable.player_ic_pause_notif, "Pause", "action_pause"));
    }
}
