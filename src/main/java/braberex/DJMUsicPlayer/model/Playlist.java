/*
 * Holds a playlist name and its song list; the list passed in is stored and returned as it is.
 */
package braberex.DJMUsicPlayer.model;

import java.util.List;

@SuppressWarnings("unused")
public class Playlist {

    private String name;
    private List<Song> songs;

    public Playlist(String name, List<Song> songs) {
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
