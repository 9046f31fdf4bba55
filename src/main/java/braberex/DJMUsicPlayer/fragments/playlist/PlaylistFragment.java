/*
 * Lists tracks from one source chosen by the fragment's tag, and lets the user play them or add
 * them to a playlist. onCreateView builds the adapter over rows, then refresh fills two parallel
 * lists: tracks, holding the TrackEntry values, and rows, holding their title and artist text, so
 * list position i is track i. All songs and folder contents are wrapped as new TrackEntry values
 * on each refresh. Favourites, recent and playlist entries are copied from the home's static
 * lists. A tap hands the whole tracks list and the index to the home activity, which makes it the
 * queue. loadSongs reads the media store and also feeds the folder catalog.
 */
package braberex.DJMUsicPlayer.fragments.playlist;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.lyrics.comparators.FolderNameComparator;
import braberex.DJMUsicPlayer.model.LyricsSearchResult;
import braberex.DJMUsicPlayer.model.Playlist;
import braberex.DJMUsicPlayer.model.Song;
import braberex.DJMUsicPlayer.model.TrackEntry;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of tracks, chosen by this screen's tag: all songs, a folder, the favourites, the recent
 * tracks or the selected playlist. A tap plays the list from there; a long press adds the track to
 * a playlist.
 */
public class PlaylistFragment extends Fragment {
    /** the folder that the "folder" screen lists */
    public static Playlist folder;

    /**
     * tracks and rows are filled together in refresh and must keep the same length and order.
     * Click positions index tracks, while rows drive the display.
     */
    final List<TrackEntry> tracks = new ArrayList<>();
    final List<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;
    TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        final player_HomeActivity home = (player_HomeActivity) getActivity();
        titleView = (TextView) view.findViewById(R.id.list_title);
        ListView list = (ListView) view.findViewById(R.id.list);
        adapter = new SimpleAdapter(home, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "artist"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        // The queue receives this list's entries, so playback order is this screen's order.
        list.setOnItemClickListener((parent, v, i, id) -> home.playFrom(tracks, i));
        list.setOnItemLongClickListener((parent, v, i, id) -> {
            home.showAddToPlaylistDialog(tracks.get(i));
            return true;
        });
        // This static flag is true while the playlist screen is showing. onDestroyView clears it
        // only for that tag, so other screens leave it alone.
        player_HomeActivity.refreshPlaylist = "playlist".equals(getTag());
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ("playlist".equals(getTag())) player_HomeActivity.refreshPlaylist = false;
    }

    /**
     * Reads this screen's tracks again and shows them.
     */
    public void refresh() {
        tracks.clear();
        String title;
        // The "playlist" tag, or any tag not listed, falls to the default branch, which shows the
        // playlist at the home's selectedPlaylist index.
        switch (getTag()) {
            case "player_local":
                title = "All songs";
                List<Song> songs = loadSongs(getActivity());
                // All songs are sorted with FolderNameComparator. Folder contents keep the order
                // groupFolders added them in.
                Collections.sort(songs, new FolderNameComparator());
                for (Song song : songs) tracks.add(new TrackEntry(true, song, null));
                break;
            case "folder":
                // The folder was stored by the folders list tap before this screen opened.
                title = folder.getName();
                for (Song song : folder.getSongs()) tracks.add(new TrackEntry(true, song, null));
                break;
            case "favourite":
                title = "Favourites";
                // Copies the entries into this screen's own list, so later changes to the
                // favourites do not show here until the next refresh.
                tracks.addAll(player_HomeActivity.favourites.getTracks());
                break;
            case "recent":
                title = "Recent";
                tracks.addAll(player_HomeActivity.recent.getTracks());
                break;
            default:
                LyricsSearchResult playlist = player_HomeActivity.playlists.getItems().get(player_HomeActivity.selectedPlaylist);
                title = playlist.getText();
                tracks.addAll(playlist.getTracks());
        }
        titleView.setText(title);
        // Rebuilt after tracks is filled, one row per track in the same order.
        rows.clear();
        for (TrackEntry t : tracks) {
            Map<String, String> row = new HashMap<>();
            // Streamed tracks show their metadata title and an empty artist; local songs show both
            // from the song.
            row.put("title", t.isSelected() ? t.getSong().getTitle() : t.getMetadata().getTitle());
            row.put("artist", t.isSelected() ? t.getSong().getArtist() : "");
            rows.add(row);
        }
        // The adapter reads rows directly, so it only needs notifying after both lists change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Every music file of the media store, once the storage permission is granted.
     */
    public static List<Song> loadSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        // From API 23 the permission is checked at run time. Without it, an empty list is returned
        // and the store is not queried.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            return songs;
        // The projection order fixes the column indexes read below: 0 id, 1 title, 2 artist, 3
        // album, 4 file path, 5 duration. The selection keeps only rows flagged as music.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        // A null cursor also yields an empty list.
        if (cursor == null) return songs;
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getLong(5)));
        }
        cursor.close();
        return songs;
    }
}
