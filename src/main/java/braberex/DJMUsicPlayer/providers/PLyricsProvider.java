/*
 * Fetches a song's plain-text page at a path built from the lowercased, letter-and-digit-only
 * artist and title, then reads the title and artist from the lines before the first blank line.
 * Any exception gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.net.URLEncoder;
import java.util.Locale;

public class PLyricsProvider {

	public static String baseUrl = "http://www.plyrics.com";

	public static LyricsResult fetch(String artist, String song) {
		try {
			// plain text: "Title", "by Artist", maybe "(partial)", a blank line, then the lyrics
			String[] page = HttpFetcher.fetchPage(baseUrl + "/" + key(artist) + "/" + key(song) + ".txt").split("\n\n", 2);
			String[] head = page[0].split("\n");
			// No blank line, a one-line header or a second line not starting with "by " is a miss;
			// substring(3) later drops that "by " prefix.
			if (page.length < 2 || head.length < 2 || !head[1].startsWith("by "))
				return new LyricsResult(-1);
			return LyricsResult.found("PLyrics", head[1].substring(3), head[0], page[1].trim(), page[0].endsWith("\n(partial)"));
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}

	private static String key(String name) throws Exception {
		return URLEncoder.encode(name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", ""), "UTF-8");
	}
}
