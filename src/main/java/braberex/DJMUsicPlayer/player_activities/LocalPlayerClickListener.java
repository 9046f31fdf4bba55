/*
 * Opens the fragment the home activity knows by the tag player_local whenever the attached view is
 * clicked.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

class LocalPlayerClickListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    LocalPlayerClickListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openFragment("player_local");
    }
}
