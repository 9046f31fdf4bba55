/*
 * Clears the sleep timer's set and expired flags and closes the dialog. The posted handler check,
 * the minutes and the start time keep their values.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.view.View;

class SleepTimerDismissListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final Dialog dialog;

    SleepTimerDismissListener(player_HomeActivity activity, Dialog dialog) {
        this.homeActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        homeActivity.sleepTimerSet = false;
        homeActivity.sleepTimerExpired = false;
        dialog.dismiss();
    }
}
