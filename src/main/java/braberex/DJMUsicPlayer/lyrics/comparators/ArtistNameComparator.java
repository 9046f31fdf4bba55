package braberex.DJMUsicPlayer.lyrics.comparators;

import braberex.DJMUsicPlayer.model.Playlist;

import java.util.Comparator;

public class ArtistNameComparator implements Comparator<Playlist> {

    @Override
    public int compare(Playlist a, Playlist b) {

        // Despite the class name, this compares playlists by name, case-sensitively.
        return a.getName().compareTo(b.getName());
    }
}
