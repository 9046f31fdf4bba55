/*
 * Bundles a Song, its TrackMetadata and a selection flag. No setters exist, so all three keep
 * their constructor values.
 */
package braberex.DJMUsicPlayer.model;

/**
 * Represents a track in the library.
 */
public class TrackEntry {

    boolean selected;
	Song song;
	TrackMetadata metadata;

    public TrackEntry(boolean selected, Song song, TrackMetadata metadata) {
        this.selected = selected;
        this.song = song;
        this.metadata = metadata;
    }

    public Song getSong() {
		return song;
	}
	public TrackMetadata getMetadata() {
		return metadata;
	}
	public boolean isSelected() {
		return selected;
	}

}
