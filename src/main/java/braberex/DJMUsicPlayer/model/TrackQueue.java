/*
 * Keeps track entries in the order they are added.
 */
package braberex.DJMUsicPlayer.model;

import java.util.ArrayList;
import java.util.List;

public class TrackQueue {

	private List<TrackEntry> tracks;

	public TrackQueue() {
		tracks = new ArrayList<TrackEntry>();
	}

	public List<TrackEntry> getItems() {
		return tracks;
	}

	public void addTrack(TrackEntry track) {
		tracks.add(track);
	}

	/**
	 * Removes only the first entry that equals the given one, and does nothing when none match;
	 * TrackEntry defines no equals, so matching is by identity.
	 */
	public void removeTrack(TrackEntry track) {
		for(int i = 0; i < tracks.size(); i++) {
			if(track.equals(tracks.get(i))) {
				tracks.remove(i);
				break;
			}
		}
	}
}
