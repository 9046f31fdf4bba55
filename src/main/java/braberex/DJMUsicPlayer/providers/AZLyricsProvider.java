/*
 * Looks up lyrics on one site by building a page path from lowercased, letter-and-digit-only
 * names, then reading the page's heading and lyrics blocks with regular expressions. A song page
 * gives one block, while an album page gives a title and block per song, all joined. Any
 * exception, including one from a null name, gives status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AZLyricsProvider {

	public static String baseUrl = "https://www.azlyrics.com";

	/**
	 * Group 1 is the title without surrounding quotes or a trailing " lyrics", and group 2 is the
	 * artist.
	 */
	private static final Pattern HEAD = Pattern.compile("<h1>\"?(.*?)\"?(?: lyrics)?</h1><h2>(.*?)</h2>");
	private static final Pattern BLOCK =
			Pattern.compile("(?:<h3>(.*?)</h3>)?<!-- lyrics -->(.*?)<!-- /lyrics -->(<i>)?", Pattern.DOTALL);

	public static LyricsResult fetch(String artist, String song) {
		try {
			return parse("/lyrics/" + key(artist) + "/" + key(song) + ".html");
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	/**
	 * The album page is used only when artist or song is null.
	 */
	public static LyricsResult fetch(String album, String artist, String song) {
		if (artist != null && song != null)
			return fetch(artist, song);
		try {
			return parse("/album/" + key(album) + ".html");
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}

	// song page: one lyrics block; album page: a title and block per song
	private static LyricsResult parse(String path) throws IOException {
		String page = HttpFetcher.fetchPage(baseUrl + path);
		Matcher head = HEAD.matcher(page);
		Matcher block = BLOCK.matcher(page);
		StringBuilder text = new StringBuilder();
		boolean incomplete = false;
		while (block.find()) {
			if (block.group(1) != null)
				text.append(block.group(1)).append('\n');
			text.append(block.group(2).replace("<br>", "")).append("\n\n");
			// An <i> right after a block's end marker marks it unfinished, and one such block
			// marks the whole result.
			incomplete |= block.group(3) != null;
		}
		if (!head.find() || text.length() == 0)
			return new LyricsResult(-1);
		return LyricsResult.found("AZLyrics", head.group(2), head.group(1), text.toString().trim(), incomplete);
	}

	private static String key(String name) throws IOException {
		// "AC/DC" becomes "acdc"; since only letters and digits remain, the encoding leaves it
		// unchanged.
		return URLEncoder.encode(name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", ""), "UTF-8");
	}
}
