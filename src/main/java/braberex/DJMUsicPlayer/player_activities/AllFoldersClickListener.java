/*
 * Opens the fragment the home activity knows by the tag allFolders whenever the attached view is
 * clicked.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

class AllFoldersClickListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    AllFoldersClickListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openFragment("allFolders");
    }
}
