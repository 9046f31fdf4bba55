/*
 * Holds track entries in a list that starts empty and is filled through getTracks.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TrackList {
	
	private List<TrackEntry> tracks = new ArrayList<TrackEntry>();

	public List<TrackEntry> getTracks() {
		return tracks;
	}
	
}
