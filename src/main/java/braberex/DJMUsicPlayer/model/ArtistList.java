/*
 * Wraps a list of artists that starts empty and is filled through the list getArtists returns.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ArtistList {
	
	List<Artist> artists;

    public ArtistList() {
        this.artists = new ArrayList<Artist>();
    }

    public List<Artist> getArtists() {
        return artists;
    }
    
}
