package braberex.DJMUsicPlayer.lyrics.comparators;

import braberex.DJMUsicPlayer.model.Playlist;

import java.util.Comparator;

public class ArtistNameComparator implements Comparator<Playlist> {

    @Override
    public int compare(Playlist a, Playlist b) {

        // Despite the class name, this compares playlists by the string form of their names,
        // case-sensitively.
        return a.getName().toString().compareTo(b.getName().toString());
    }
}
