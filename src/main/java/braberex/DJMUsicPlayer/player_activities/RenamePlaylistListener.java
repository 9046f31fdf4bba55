/*
 * Renames the playlist at the static selectedPlaylist index to the text typed in a dialog,
 * refusing blank input and any name another playlist already has. After the rename it refreshes
 * the views that show playlists: the home adapter when present, the all-playlists fragment's row
 * for that index, and the open playlist screen when refreshPlaylist is set. It then saves all
 * playlists on a background thread and closes the dialog.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import braberex.DJMUsicPlayer.fragments.allplaylists.PlaylistsFragment;
import braberex.DJMUsicPlayer.fragments.playlist.PlaylistFragment;

class RenamePlaylistListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final EditText nameInput;
    final Dialog dialog;

    RenamePlaylistListener(player_HomeActivity activity, EditText nameInput, Dialog dialog) {
        this.homeActivity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!nameInput.getText().toString().trim().equals("")) {
            boolean alreadyExists = false;
            for (int i = 0; i < player_HomeActivity.playlists.getItems().size(); i++) {
                // Both the check and the stored name use the raw, untrimmed text, so "Rock " does
                // not match an existing "Rock" and is saved with its trailing space.
                if (nameInput.getText().toString().equals(player_HomeActivity.playlists.getItems().get(i).getText())) {
                    nameInput.setError("Playlist with same name exists!");
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                player_HomeActivity.playlists.getItems().get(player_HomeActivity.selectedPlaylist).setText(nameInput.getText().toString());
                if (homeActivity.adapter != null)
                    homeActivity.adapter.notifyDataSetChanged();
                PlaylistsFragment fragment = (PlaylistsFragment) homeActivity.fragments.findFragmentByTag("playerAllPlaylists");
                if (fragment != null) fragment.refreshItem(player_HomeActivity.selectedPlaylist);
                if (player_HomeActivity.refreshPlaylist) {
                    // When refreshPlaylist is set, a fragment tagged playlist must exist, because
                    // the lookup result is used without a null check.
                    PlaylistFragment playlistFragment = (PlaylistFragment) homeActivity.fragments.findFragmentByTag("playlist");
                    playlistFragment.refresh();
                }
                new player_HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                dialog.dismiss();
            }
        } else {
            nameInput.setError("Enter Playlist Name!");
        }
    }
}
