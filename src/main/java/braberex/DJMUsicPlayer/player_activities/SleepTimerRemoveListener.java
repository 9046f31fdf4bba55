/*
 * Cancels the sleep timer completely. It resets the flags, the chosen minutes and the start time,
 * drops all pending handler work, then shows a toast and closes the dialog.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class SleepTimerRemoveListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final Dialog dialog;

    SleepTimerRemoveListener(player_HomeActivity activity, Dialog dialog) {
        this.homeActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        homeActivity.sleepTimerSet = false;
        homeActivity.sleepTimerExpired = false;
        homeActivity.sleepMinutes = 0;
        homeActivity.sleepStartTime = 0L;
        // A null token removes every callback and message on this handler, not only the sleep
        // check.
        homeActivity.handler.removeCallbacksAndMessages(null);
        Toast.makeText(homeActivity.context, "Timer removed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
