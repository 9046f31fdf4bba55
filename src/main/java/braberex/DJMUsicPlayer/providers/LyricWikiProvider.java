/*
 * Queries a wiki's XML API for a song and returns the artist, title and lyrics that the answer
 * names. No match, or lyrics reading exactly "Not found", is a miss, and any exception gives
 * status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricWikiProvider {

	public static String baseUrl = "https://lyrics.fandom.com";

	private static final Pattern XML = Pattern.compile(
			"<artist>(.*?)</artist>\\s*<song>(.*?)</song>\\s*<lyrics>(.*?)</lyrics>", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			Matcher m = XML.matcher(HttpFetcher.fetchPage(baseUrl + "/api.php?func=getSong&fmt=xml&artist="
					+ URLEncoder.encode(artist, "UTF-8") + "&song=" + URLEncoder.encode(song, "UTF-8")));
			if (!m.find() || m.group(3).equals("Not found"))
				return new LyricsResult(-1);
			// the wiki ends unfinished lyrics with a "[...]" line
			String text = m.group(3).trim();
			boolean incomplete = text.endsWith("\n[...]");
			if (incomplete)
				text = text.substring(0, text.length() - 6);
			return LyricsResult.found("LyricWiki", m.group(1), m.group(2), text, incomplete);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}
}
