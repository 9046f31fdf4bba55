/*
 * Asks an XML lyrics API for one song and returns the response text when the status is OK or
 * PARTIAL. The album-aware call needs both artist and song, and any exception gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LololyricsProvider {

	public static String baseUrl = "http://api.lololyrics.com/0.5";

	private static final Pattern RESULT =
			Pattern.compile("<status>(OK|PARTIAL)</status>\\s*<response>(.*?)</response>", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			String xml = HttpFetcher.fetchPage(baseUrl + "/getLyric?artist=" + URLEncoder.encode(artist, "UTF-8")
					+ "&track=" + URLEncoder.encode(song, "UTF-8"));
			// the answer names no song: the asked names are kept; status ERROR is a miss
			Matcher m = RESULT.matcher(xml);
			if (!m.find())
				return new LyricsResult(-1);
			// PARTIAL sets the incomplete flag. DOTALL lets the response span lines, and trim
			// drops the whitespace around it.
			return LyricsResult.found("Lololyrics", artist, song, m.group(2).trim(), m.group(1).equals("PARTIAL"));
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}
}
