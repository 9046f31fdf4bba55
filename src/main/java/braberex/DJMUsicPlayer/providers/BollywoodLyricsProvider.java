/*
 * Finds lyrics on one site through its search, whose tab-separated answer lines are scored by the
 * edit distance of their title to the wanted song. The nearest hit's plain-text page is then split
 * into a header and the lyrics. The album lookup walks a film page in the same line format and
 * joins every song's title and lyrics. Any exception or unmatched page gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;
import braberex.DJMUsicPlayer.lyrics.Levenshtein;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BollywoodLyricsProvider {

	public static String baseUrl = "https://www.bollywoodlyrics.com";

	private static final Pattern HEAD = Pattern.compile("Title: (.*)\nSinger: (.*)\nStatus: (.*)");

	public static LyricsResult fetch(String artist, String song) {
		try {
			// search answer: one hit a line, "id<TAB>title<TAB>singer"; the nearest title wins
			String best = null;
			// Only titles within a quarter of the song length pass: a 9-character song starts min
			// at 3, so distance 2 passes and 3 does not, and ties keep the earlier line.
			int min = song.length() / 4 + 1;
			String query = URLEncoder.encode(artist + " " + song, "UTF-8");
			for (String line : HttpFetcher.fetchPage(baseUrl + "/search?s=" + query).split("\n")) {
				String[] hit = line.split("\t");
				if (hit.length == 3 && Levenshtein.distance(hit[1], song) < min) {
					min = Levenshtein.distance(hit[1], song);
					best = hit[0];
				}
			}
			return best == null ? new LyricsResult(-1) : song(best);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetchWithAlbum(String album, String artist, String song) {
		if (artist != null && song != null)
			return fetch(artist, song);
		try {
			// a film page lists its songs like a search answer, in track order
			StringBuilder text = new StringBuilder();
			LyricsResult last = null;
			boolean incomplete = false;
			for (String line : HttpFetcher.fetchPage(baseUrl + "/film/" + URLEncoder.encode(album, "UTF-8")).split("\n")) {
				String[] hit = line.split("\t");
				if (hit.length != 3)
					continue;
				last = song(hit[0]);
				text.append(last.getTitle()).append('\n').append(last.getText()).append("\n\n");
				incomplete |= last.isIncomplete();
			}
			// Lines without exactly three fields are skipped, so a film page with none of them is
			// a miss.
			if (last == null)
				return new LyricsResult(-1);
			return LyricsResult.found("Bollywood", last.getArtist(), album, text.toString().trim(), incomplete);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	private static LyricsResult song(String id) throws IOException {
		// The page is split once at its first blank line, so blank lines inside the lyrics stay in
		// page[1].
		String[] page = HttpFetcher.fetchPage(baseUrl + "/song/" + URLEncoder.encode(id, "UTF-8") + ".txt").split("\n\n", 2);
		Matcher head = HEAD.matcher(page[0]);
		if (page.length < 2 || !head.find())
			return new LyricsResult(-1);
		// A Status value of "partial" marks the lyrics unfinished.
		return LyricsResult.found("Bollywood", head.group(2), head.group(1), page[1].trim(), head.group(3).equals("partial"));
	}
}
