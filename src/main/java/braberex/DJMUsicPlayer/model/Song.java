/*
 * Holds one track's data: id, title, artist, album, file path and duration. Title, artist and
 * album can change after construction, while id, path and duration are set only by the
 * constructor.
 */
package braberex.DJMUsicPlayer.model;

@SuppressWarnings("unused")
public class Song {
    private long id;
    private String title;
    private String artist;
    private String album;
    private String path;
    private long duration;

    /**
     * Values are stored as given, with no checks for null or negative numbers.
     */
    public Song(long id, String title, String artist, String album, String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
    }

	public String getAlbum() {
		return album;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public long getDuration() {
		return duration;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getId() {
		return id;
	}
	public String getPath() {
		return path;
	}
	public String getTitle() {
		return title;
	}

}
