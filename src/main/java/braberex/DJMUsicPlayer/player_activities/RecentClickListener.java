/*
 * Opens the fragment the home activity knows by the tag recent whenever the attached view is
 * clicked.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

class RecentClickListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    RecentClickListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openFragment("recent");
    }
}
