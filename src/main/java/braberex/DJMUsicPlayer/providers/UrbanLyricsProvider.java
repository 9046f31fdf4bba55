/*
 * Fetches one site's lyrics page at a path of slugged artist and title. It reads the title,
 * artist, completeness flag and lyrics with one regular expression, and any exception gives status
 * -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrbanLyricsProvider {

	public static String baseUrl = "https://www.urbanlyrics.com";

	private static final Pattern PAGE = Pattern.compile(
			"<title>(.*?) by (.*?)</title>.*<div id=\"lyrics\" data-complete=\"(yes|no)\">(.*?)</div>", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			Matcher m = PAGE.matcher(HttpFetcher.fetchPage(baseUrl + "/lyrics/" + slug(artist) + "/" + slug(song) + "/"));
			if (!m.find())
				return new LyricsResult(-1);
			return LyricsResult.found("UrbanLyrics", m.group(2), m.group(1), m.group(4).replace("<br/>", "").trim(),
					m.group(3).equals("no"));
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
	}

	// "Some Band!" -> "some-band"
	private static String slug(String name) throws Exception {
		// Runs of other characters become one hyphen and hyphens at either end are cut; the
		// encoding then leaves the result unchanged.
		String slug = name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
		return URLEncoder.encode(slug, "UTF-8");
	}
}
