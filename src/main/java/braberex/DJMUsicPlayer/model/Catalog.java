/*
 * Holds playlists in a list that starts empty and is filled through getItems.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Catalog {

    List<Playlist> items = new ArrayList<Playlist>();

    public Catalog() {}

    public List<Playlist> getItems() {
        return items;
    }
    
}
