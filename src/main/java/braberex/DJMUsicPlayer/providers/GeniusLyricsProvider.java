/*
 * Searches a site's JSON API with "artist title" and keeps the hit whose own "artist title" string
 * is nearest by edit distance. It then fetches that song's record and returns its artist, title
 * and lyrics. A missing field, bad JSON or a network error throws inside the try, giving status
 * -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;
import braberex.DJMUsicPlayer.lyrics.Levenshtein;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;

public class GeniusLyricsProvider {

	public static String baseUrl = "https://genius.com";

	public static LyricsResult fetch(String artist, String song) {
		try {
			// hits are {"id", "title", "artist"}; the nearest "artist title" wins
			String wanted = artist + " " + song;
			String page = HttpFetcher.fetchPage(baseUrl + "/api/search?q=" + URLEncoder.encode(wanted, "UTF-8"));
			JsonObject best = null;
			// Hits more than a quarter of the query length away are dropped: a 13-character query
			// starts min at 4, so distances up to 3 pass, and ties keep the first hit.
			int min = wanted.length() / 4 + 1;
			for (JsonElement element : JsonParser.parseString(page).getAsJsonObject().getAsJsonArray("hits")) {
				JsonObject hit = element.getAsJsonObject();
				int distance = Levenshtein.distance(hit.get("artist").getAsString() + " " + hit.get("title").getAsString(), wanted);
				if (distance < min) {
					min = distance;
					best = hit;
				}
			}
			if (best == null)
				return new LyricsResult(-1);
			JsonObject answer = JsonParser.parseString(HttpFetcher.fetchPage(baseUrl + "/api/songs/" + best.get("id").getAsInt())).getAsJsonObject();
			if (!answer.has("song"))
				return new LyricsResult(-1);
			JsonObject found = answer.getAsJsonObject("song");
			return LyricsResult.found("Genius", found.get("artist").getAsString(), found.get("title").getAsString(),
					found.get("lyrics").getAsString(), "unfinished".equals(found.get("lyrics_state").getAsString()));
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		// The album is ignored, and without both artist and song there is nothing to search.
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}
}
