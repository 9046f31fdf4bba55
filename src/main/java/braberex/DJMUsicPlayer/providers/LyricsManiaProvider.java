/*
 * Searches one site and scores each result link by the edit distance of its artist plus that of
 * its title. It then fetches the best link's page and turns its paragraph markup into lines. The
 * returned artist and title are those in the chosen link, not those asked for.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;
import braberex.DJMUsicPlayer.lyrics.Levenshtein;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsManiaProvider {

	public static String baseUrl = "https://www.lyricsmania.com";

	private static final Pattern HIT = Pattern.compile("<li><a href=\"(/lyrics/\\d+\\.html)\" title=\"(.*?) - (.*?)\">");
	private static final Pattern BODY = Pattern.compile("<div class=\"lyrics-body( incomplete)?\">(.*?)</div>", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			// the search lists links titled "Artist - Title"; artist and title distances add up
			Matcher hit = HIT.matcher(HttpFetcher.fetchPage(baseUrl + "/search.php?k="
					+ URLEncoder.encode(artist + " " + song, "UTF-8")));
			String[] best = null;
			// The limit is a quarter of both lengths: a 6-letter artist and a 10-letter title give
			// 16/4+1 = 5, so a total of 4 passes, and ties keep the first link.
			int min = (artist.length() + song.length()) / 4 + 1;
			while (hit.find()) {
				int distance = Levenshtein.distance(hit.group(2), artist) + Levenshtein.distance(hit.group(3), song);
				if (distance < min) {
					min = distance;
					best = new String[] { hit.group(1), hit.group(2), hit.group(3) };
				}
			}
			if (best == null)
				return new LyricsResult(-1);
			Matcher body = BODY.matcher(HttpFetcher.fetchPage(baseUrl + best[0]));
			if (!body.find())
				return new LyricsResult(-1);
			// "<p>a</p><p>b</p>" becomes "a\nb": inner paragraph breaks turn into newlines, then
			// the outer tags are dropped.
			String text = body.group(2).replace("</p><p>", "\n").replaceAll("</?p>", "");
			return LyricsResult.found("LyricsMania", best[1], best[2], text, body.group(1) != null);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}
}
