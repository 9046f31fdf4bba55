/*
 * Handles a tap on one row of the playlist picker dialog by adding the bound track to the chosen
 * playlist in the shared static playlists list. The row position indexes that list directly, so
 * the dialog's rows must follow its order. For a new track it refreshes the home list, shows a
 * toast, saves all playlists on a background thread and closes the dialog. For a duplicate it only
 * shows a message and leaves the dialog open.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import braberex.DJMUsicPlayer.model.LyricsSearchResult;
import braberex.DJMUsicPlayer.model.TrackEntry;

class AddToPlaylistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final player_HomeActivity homeActivity;
    final TrackEntry track;
    final Dialog dialog;

    AddToPlaylistItemClickListener(player_HomeActivity activity, TrackEntry track, Dialog dialog) {
        this.homeActivity = activity;
        this.track = track;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LyricsSearchResult playlist = player_HomeActivity.playlists.getItems().get(position);
        boolean isPresent = false;
        // Tracks match by song title when both are selected, otherwise by metadata id
        for (TrackEntry t : playlist.getTracks()) {
            // A pair whose isSelected values differ never matches, so such a pair always counts as
            // two different tracks.
            if ((track.isSelected() && t.isSelected() && track.getSong().getTitle().equals(t.getSong().getTitle())) || (!track.isSelected() && !t.isSelected() && track.getMetadata().getId().equals(t.getMetadata().getId()))) {
                isPresent = true;
                break;
            }
        }
        if (!isPresent) {
            playlist.addTrack(track);
            // The list is shown and the empty view hidden before the adapter is told to reload.
            homeActivity.emptyView.setVisibility(View.GONE);
            homeActivity.listView.setVisibility(View.VISIBLE);
            homeActivity.adapter.notifyDataSetChanged();
            Toast.makeText(homeActivity.context, "Added to Playlist : " + playlist.getText(), Toast.LENGTH_SHORT).show();
            new player_HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dialog.dismiss();
        } else {
            Toast.makeText(homeActivity.context, "Song already present in Playlist", Toast.LENGTH_SHORT).show();
        }
    }
}
