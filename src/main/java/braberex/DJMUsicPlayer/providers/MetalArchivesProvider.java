/*
 * Searches one site's song index either for one artist and title or, when either is null, for
 * every song of a release. It then fetches each row's lyrics fragment and strips its markup. A
 * song search returns the first row; a release search joins each song's title and lyrics under the
 * last row's band. Any exception, such as from a null album, gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;

public class MetalArchivesProvider {

	public static String baseUrl = "https://www.metal-archives.com";

	public static LyricsResult fetch(String artist, String song) {
		// The null album is read only by the release branch, which this call takes when artist or
		// song is null.
		return fetch(null, artist, song);
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		try {
			boolean one = artist != null && song != null;
			String query = one
					? "bandName=" + URLEncoder.encode(artist, "UTF-8") + "&songTitle=" + URLEncoder.encode(song, "UTF-8")
					: "releaseTitle=" + URLEncoder.encode(album, "UTF-8");
			String page = HttpFetcher.fetchPage(baseUrl + "/search/ajax-advanced/searching/songs?" + query);
			// rows are [band, release, title, lyrics id]; a song search keeps the first row, a release all
			StringBuilder text = new StringBuilder();
			boolean incomplete = false;
			JsonArray row = null;
			for (JsonElement element : JsonParser.parseString(page).getAsJsonObject().getAsJsonArray("aaData")) {
				row = element.getAsJsonArray();
				String lyrics = HttpFetcher.fetchPage(baseUrl + "/release/ajax-view-lyrics/id/" + row.get(3).getAsString());
				// A row without lyrics ends the whole lookup as a miss, even partway through a
				// release.
				if (lyrics.startsWith("(lyrics not available)"))
					return new LyricsResult(-1);
				incomplete |= lyrics.contains("<em>(incomplete)</em>");
				lyrics = lyrics.replace("<em>(incomplete)</em>", "").replace("<br />", "").trim();
				if (one)
					return LyricsResult.found("MetalArchives", row.get(0).getAsString(), row.get(2).getAsString(), lyrics, incomplete);
				text.append(row.get(2).getAsString()).append('\n').append(lyrics).append("\n\n");
			}
			// An empty result list is a miss, and so is a song search reaching here, since a found
			// row has already returned.
			if (row == null || one)
				return new LyricsResult(-1);
			return LyricsResult.found("MetalArchives", row.get(0).getAsString(), album, text.toString().trim(), incomplete);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}
}
