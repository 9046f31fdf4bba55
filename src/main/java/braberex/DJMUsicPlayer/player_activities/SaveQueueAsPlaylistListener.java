/*
 * Turns the current play queue into a new named playlist from a dialog, rejecting blank names and
 * names already in use. Names are compared untrimmed, and the untrimmed text is also the name
 * stored. Queue entries are appended in order, the playlist joins the shared static list, the home
 * list is shown and refreshed, all playlists are saved on a background thread, and a toast
 * confirms before the dialog closes.
 */
package braberex.DJMUsicPlayer.player_activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import braberex.DJMUsicPlayer.model.LyricsSearchResult;

class SaveQueueAsPlaylistListener implements View.OnClickListener {
    final player_HomeActivity homeActivity;
    final EditText nameInput;
    final Dialog dialog;

    SaveQueueAsPlaylistListener(player_HomeActivity activity, EditText nameInput, Dialog dialog) {
        this.homeActivity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!nameInput.getText().toString().trim().equals("")) {
            boolean alreadyExists = false;
            for (int i = 0; i < player_HomeActivity.playlists.getItems().size(); i++) {
                if (nameInput.getText().toString().equals(player_HomeActivity.playlists.getItems().get(i).getText())) {
                    nameInput.setError("Playlist with same name exists!");
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                LyricsSearchResult playlist = new LyricsSearchResult(nameInput.getText().toString());
                // An empty queue still produces a playlist, with no tracks.
                for (int i = 0; i < player_HomeActivity.queue.getItems().size(); i++)
                    playlist.getTracks().add(player_HomeActivity.queue.getItems().get(i));
                player_HomeActivity.playlists.add(playlist);
                homeActivity.emptyView.setVisibility(View.GONE);
                homeActivity.listView.setVisibility(View.VISIBLE);
                homeActivity.adapter.notifyDataSetChanged();
                new player_HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(homeActivity, "Queue saved!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        } else {
            nameInput.setError("Enter Playlist Name!");
        }
    }
}
