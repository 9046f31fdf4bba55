/*
 * Holds an album name and its song list; the list passed in is stored and returned as it is.
 */
package braberex.DJMUsicPlayer.model;

import java.util.List;

@SuppressWarnings("unused")
public class Album {

    private String name;

    private List<Song> songs;


    public Album(String name, List<Song> songs) {
        this.name = name;
        this.songs = songs;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public String getName() {
        return name;
    }
}
