/*
 * Shows a plain list of names, chosen by the fragment's tag: either the saved playlists or the
 * folders that hold the device's songs. For folders, onCreateView first rebuilds the shared folder
 * catalog from the media store through groupFolders, then lists the catalog's names. A later tap
 * uses the row index to pick the same catalog entry, so the list order must match the catalog
 * order. A tap stores the chosen folder or playlist index in static fields and asks the home
 * activity to open the matching screen, which reads them. Playlists also get a long press that
 * opens the rename dialog, and refreshItem can later show a changed name for one row.
 */
package braberex.DJMUsicPlayer.fragments.allplaylists;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.fragments.playlist.PlaylistFragment;
import braberex.DJMUsicPlayer.lyrics.comparators.ArtistNameComparator;
import braberex.DJMUsicPlayer.model.LyricsSearchResult;
import braberex.DJMUsicPlayer.model.Playlist;
import braberex.DJMUsicPlayer.model.Song;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of playlists, or, under the tag "allFolders", the list of folders that hold songs.
 */
public class PlaylistsFragment extends Fragment {
    /**
     * Holds the row names. refreshItem edits it in place, so onCreateView must have set it first.
     */
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        final player_HomeActivity home = (player_HomeActivity) getActivity();
        // The tag given when the home opened this screen picks the mode. The mode is captured once
        // here for the click listeners below.
        final boolean folders = "allFolders".equals(getTag());
        List<String> names = new ArrayList<>();
        if (folders) {
            // Rebuilding first means the names below and the later tap lookup by index both read
            // the freshly sorted catalog.
            groupFolders(PlaylistFragment.loadSongs(home));
            for (Playlist folder : player_HomeActivity.folders.getItems()) names.add(folder.getName());
        } else {
            for (LyricsSearchResult playlist : player_HomeActivity.playlists.getItems()) names.add(playlist.getText());
        }
        ((TextView) view.findViewById(R.id.list_title)).setText(folders ? "Folders" : "Playlists");
        ListView list = (ListView) view.findViewById(R.id.list);
        adapter = new ArrayAdapter<>(home, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, i, id) -> {
            if (folders) {
                // Row i matches catalog entry i because the names were copied in catalog order and
                // the list is not re-sorted afterwards.
                PlaylistFragment.folder = player_HomeActivity.folders.getItems().get(i);
                home.openFragment("folder");
            } else {
                // The playlist screen reads this index to find which playlist to show.
                player_HomeActivity.selectedPlaylist = i;
                home.openFragment("playlist");
            }
        });
        // Only playlists can be renamed; folders come from file paths.
        if (!folders) list.setOnItemLongClickListener((parent, v, i, id) -> {
            home.showRenameDialog(i);
            return true;
        });
        return view;
    }

    /**
     * Shows the current name of playlist i.
     */
    public void refreshItem(int i) {
        // Removes the old row by value, then inserts the current text at the same index, so row i
        // now shows playlist entry i's name.
        adapter.remove(adapter.getItem(i));
        adapter.insert(player_HomeActivity.playlists.getItems().get(i).getText(), i);
    }

    /**
     * Fills the home's folders with one entry a parent folder of the songs' paths, sorted by name.
     */
    static void groupFolders(List<Song> songs) {
        // Keyed by the parent directory's full path, so two folders with the same name in
        // different places stay separate. Insertion order is kept until the sort below.
        Map<String, Playlist> byPath = new LinkedHashMap<>();
        for (Song song : songs) {
            // For example /music/rock/a.mp3 and /music/rock/b.mp3 share the key /music/rock and
            // land in one folder named rock.
            File parent = new File(song.getPath()).getParentFile();
            Playlist folder = byPath.get(parent.getPath());
            if (folder == null) {
                folder = new Playlist(parent.getName(), new ArrayList<Song>());
                byPath.put(parent.getPath(), folder);
            }
            folder.getSongs().add(song);
        }
        // The catalog's own list is cleared and refilled in place, so anyone holding it sees the
        // new folders. An empty song list leaves it empty.
        List<Playlist> items = player_HomeActivity.folders.getItems();
        items.clear();
        items.addAll(byPath.values());
        // The final order, and so the row order in onCreateView, comes from ArtistNameComparator.
        Collections.sort(items, new ArtistNameComparator());
    }
}
