/*
 * Looks up lyrics on one site by song and artist query parameters and reads title, artist and
 * lyrics from the first match of one regular expression. Any exception gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JLyricProvider {

	public static String baseUrl = "https://j-lyric.net";

	private static final Pattern PAGE = Pattern.compile(
			"<h2>(.*?)</h2><p class=\"sml\">(.*?)</p><p id=\"Lyric\"( class=\"partial\")?>(.*?)</p>", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			String page = HttpFetcher.fetchPage(baseUrl + "/lyric?kt=" + URLEncoder.encode(song, "UTF-8")
					+ "&ka=" + URLEncoder.encode(artist, "UTF-8"));
			// a miss is an ordinary page without the lyric paragraph
			Matcher m = PAGE.matcher(page);
			if (!m.find())
				return new LyricsResult(-1);
			// Group 1 is the title and group 2 the artist. The optional class in group 3 marks the
			// lyrics partial, and <br /> tags become line breaks.
			return LyricsResult.found("JLyric", m.group(2), m.group(1), m.group(4).replace("<br />", "\n"), m.group(3) != null);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}
}
