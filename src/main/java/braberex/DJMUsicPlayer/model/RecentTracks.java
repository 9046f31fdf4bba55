/*
 * Holds track entries in a list that starts empty and is filled through getTracks.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class RecentTracks {
	
	private List<TrackEntry> tracks;

	public RecentTracks() {
		this.tracks = new ArrayList<TrackEntry>();
	}
	
	public List<TrackEntry> getTracks() {
		return tracks;
	}

}
