package braberex.DJMUsicPlayer.lyrics.comparators;

import braberex.DJMUsicPlayer.model.Song;

import java.util.Comparator;

public class FolderNameComparator implements Comparator<Song> {

    @Override
    public int compare(Song a, Song b) {

        // Despite the class name, this orders songs by title, case-sensitively.
        return a.getTitle().compareTo(b.getTitle());
    }
}
