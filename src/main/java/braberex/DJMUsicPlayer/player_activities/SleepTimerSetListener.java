/*
 * Starts the sleep timer from the minute count selected on the wheel. It records that count and
 * the start time on the activity, then posts a SleepCheckRunnable that fires after the delay.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.lantouzi.wheelview.WheelView;

class SleepTimerSetListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final WheelView wheelView;
    final Dialog dialog;

    SleepTimerSetListener(player_HomeActivity activity, WheelView wheelView, Dialog dialog) {
        this.homeActivity = activity;
        this.wheelView = wheelView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        homeActivity.sleepTimerSet = true;
        // Each wheel item must be an integer string, or parseInt throws.
        int selectedSleepDuration = Integer.parseInt(wheelView.getItems().get(wheelView.getSelectedPosition()));
        homeActivity.sleepMinutes = selectedSleepDuration;
        homeActivity.sleepStartTime = System.currentTimeMillis();
        // Minutes become milliseconds; for example 30 gives 30 × 60 × 1000 = 1,800,000 ms.
        homeActivity.handler.postDelayed(new SleepCheckRunnable(this), selectedSleepDuration * 60 * 1000);
        Toast.makeText(homeActivity.context, "Timer set for " + selectedSleepDuration + " minutes", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
