package braberex.DJMUsicPlayer.lyrics.comparators;

import braberex.DJMUsicPlayer.model.Album;

import java.util.Comparator;

public class AlbumNameComparator implements Comparator<Album> {

    @Override
    public int compare(Album a, Album b) {
        // Orders albums by name, using String.compareTo, so the order is case-sensitive and a null
        // name throws.
        return a.getName().compareTo(b.getName());
    }
}
