package braberex.DJMUsicPlayer.player_activities;

import android.view.View;

/**
 * Opens the all-playlists screen by its fragment tag when clicked.
 */
class OpenAllPlaylistsListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;

    OpenAllPlaylistsListener(player_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openFragment("playerAllPlaylists");
    }
}
