/*
 * Creates a playlist holding one track, named from the text typed in a dialog, after rejecting a
 * blank name or one already in use. Both checks set an error on the input and return early,
 * leaving the dialog open. On success the playlist is appended to the shared static playlists
 * list, the home list view is shown and refreshed, the dialog closes and all playlists are saved
 * on a background thread.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import braberex.DJMUsicPlayer.model.LyricsSearchResult;
import braberex.DJMUsicPlayer.model.TrackEntry;

import java.util.ArrayList;
import java.util.List;

class NewPlaylistFromTrackListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final EditText nameInput;
    final TrackEntry track;
    final Dialog dialog;

    NewPlaylistFromTrackListener(player_HomeActivity activity, EditText nameInput, TrackEntry track, Dialog dialog) {
        this.homeActivity = activity;
        this.nameInput = nameInput;
        this.track = track;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed first, so input of only spaces becomes empty and is rejected as
        // blank.
        if (nameInput.getText().toString().trim().equals("")) {
            nameInput.setError("Enter Playlist Name!");
            return;
        }
        boolean alreadyPresent = false;
        for (int i = 0; i < player_HomeActivity.playlists.getItems().size(); i++) {
            // Duplicates are compared against the trimmed name, which the new playlist stores.
            if (nameInput.getText().toString().trim().equals(player_HomeActivity.playlists.getItems().get(i).getText())) {
                nameInput.setError("Playlist with same name exists!");
                alreadyPresent = true;
                break;
            }
        }
        if (alreadyPresent)
            return;

        List<TrackEntry> tracks = new ArrayList<>();
        tracks.add(track);
        LyricsSearchResult playlist = new LyricsSearchResult(tracks, nameInput.getText().toString().trim());
        player_HomeActivity.playlists.add(playlist);
        homeActivity.emptyView.setVisibility(View.GONE);
        homeActivity.listView.setVisibility(View.VISIBLE);
        homeActivity.adapter.notifyDataSetChanged();
        dialog.dismiss();
        new player_HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
