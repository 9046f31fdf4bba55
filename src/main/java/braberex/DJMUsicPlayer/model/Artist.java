/*
 * Holds an artist name and a song list that starts empty; getSongs returns the live list, so songs
 * are added through it.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Artist {

    private String name;
    private List<Song> songs;

    public Artist(String name) {
        this.name = name;
        this.songs = new ArrayList<Song>();
    }
    public String getName() {
        return name;
    }
    public List<Song> getSongs() {
        return songs;
    }
}
