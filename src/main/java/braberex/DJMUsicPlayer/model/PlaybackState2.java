/*
 * Holds a position, five level values, start and end markers and an enabled flag. Start and end
 * begin at -1, and enabled begins true.
 */
package braberex.DJMUsicPlayer.model;

/**
 * Contains playback configuration.
 */
public class PlaybackState2 {

    int position;
    /**
     * getLevels returns this array itself, so writes to it change the stored levels.
     */
    int[] levels = new int[5];

    short start = -1;
    short end = -1;
    public boolean enabled = true;

    public PlaybackState2() {
        start = -1;
        end = -1;
    }

    public short getEnd() {
        return end;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setEnd(short end) {
        this.end = end;
    }
    public int getPosition() {
        return position;
    }
    public void setStart(short start) {
        this.start = start;
    }
    public short getStart() {
        return start;
    }

	public int[] getLevels() {
		return levels;
	}
	
	public boolean isEnabled() {
		return enabled;
	}


}
