/*
 * Opens the fragment the home activity knows by the tag favourite whenever the attached view is
 * clicked.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    FavouriteClickListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openFragment("favourite");
    }
}
