/*
 * Holds one lyrics lookup's outcome: a final status and, for a hit, the lyrics, artist, title,
 * source name and incomplete flag, which the providers here fill through found. Artist and title
 * can be replaced later, and the original names are set only through their own setters.
 */
package braberex.DJMUsicPlayer.providers;

import java.io.Serializable;

public class LyricsResult implements Serializable {

	public interface LyricsListener {
		void onLyricsFetched(LyricsResult result);
	}

	private final int status;
	private String text;
	private String artist;
	private String title;
	private String originalArtist;
	private String originalTitle;
	private String source;
	private boolean incomplete;

	/**
	 * @param status 1 found, -1 not found or failed, -2 nothing tried
	 */
	public LyricsResult(int status) {
		this.status = status;
	}

	/**
	 * Package-private, so only this package builds status-1 results. A result from the int
	 * constructor alone keeps every string null and incomplete false.
	 */
	static LyricsResult found(String source, String artist, String title, String text, boolean incomplete) {
		LyricsResult result = new LyricsResult(1);
		result.source = source;
		result.artist = artist;
		result.title = title;
		result.text = text;
		result.incomplete = incomplete;
		return result;
	}

	public int getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOriginalArtist() {
		return originalArtist;
	}

	public void setOriginalArtist(String originalArtist) {
		this.originalArtist = originalArtist;
	}

	public String getOriginalTitle() {
		return originalTitle;
	}

	public void setOriginalTitle(String originalTitle) {
		this.originalTitle = originalTitle;
	}

	public String getSource() {
		return source;
	}

	public boolean isIncomplete() {
		return incomplete;
	}
}
