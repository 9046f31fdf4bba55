/*
 * Holds a track's id, title, duration, stream link and artwork link as read by Gson.
 * @SerializedName ties each field to its JSON key, for example streamUrl to "stream_url". A
 * missing id stays null, while a missing duration reads 0.
 */
package braberex.DJMUsicPlayer.model;

import com.google.gson.annotations.SerializedName;

public class TrackMetadata {
	
	@SerializedName("id")
	private Long id;
	@SerializedName("title")
	private String title;
	@SerializedName("duration")
	private int duration;
	@SerializedName("stream_url")
	private String streamUrl;
	@SerializedName("artwork_url")
	private String artworkUrl;
	
	public Long getId() {
		return id;
	}
	public String getArtworkUrl() {
		return artworkUrl;
	}
	public int getDuration() {
		return duration;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public String getTitle() {
		return title;
	}
	
}
