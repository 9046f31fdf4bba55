/*
 * Searches one site for LRC files, keeps the one whose title is nearest the wanted song by edit
 * distance, then downloads it and keeps its timed lines without their stamps. The two-name call
 * lets network and parse errors out, and only the album-aware call turns them into status -1.
 */
package braberex.DJMUsicPlayer.providers;

import braberex.DJMUsicPlayer.lyrics.HttpFetcher;
import braberex.DJMUsicPlayer.lyrics.Levenshtein;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewLyricsProvider {

	public static String baseUrl = "http://www.viewlyrics.com";

	private static final Pattern FILE = Pattern.compile("<fileinfo link=\"(.*?)\" artist=\"(.*?)\" title=\"(.*?)\"");

	/** Lets network and parse errors out. */
	public static LyricsResult fetch(String artist, String song) throws Exception {
		Matcher file = FILE.matcher(HttpFetcher.fetchPage(baseUrl + "/searchlyrics.htm?artist="
				+ URLEncoder.encode(artist, "UTF-8") + "&title=" + URLEncoder.encode(song, "UTF-8")));
		String link = null;
		// Titles must be within a quarter of the song length: a 12-character song starts min at 4,
		// so distance 3 passes, and ties keep the first file.
		int min = song.length() / 4 + 1;
		while (file.find()) {
			if (Levenshtein.distance(file.group(3), song) < min) {
				min = Levenshtein.distance(file.group(3), song);
				link = file.group(1);
			}
		}
		if (link == null)
			return new LyricsResult(-1);
		// an LRC file: [ar:], [ti:], [re:incomplete] when unfinished, then "[mm:ss.xx]line" lines
		String lrc = HttpFetcher.fetchPage(baseUrl + "/" + link);
		Matcher tag = Pattern.compile("\\[ar:(.*)\\]\n\\[ti:(.*)\\]").matcher(lrc);
		StringBuilder text = new StringBuilder();
		for (String line : lrc.split("\n"))
			if (line.matches("\\[\\d\\d:\\d\\d\\.\\d\\d\\].*"))
				text.append(line.substring(10)).append('\n');
		if (!tag.find() || text.length() == 0)
			return new LyricsResult(-1);
		return LyricsResult.found("ViewLyrics", tag.group(1), tag.group(2), text.toString().trim(), lrc.contains("[re:incomplete]"));
	}

	public static LyricsResult fetch(String album, String artist, String song) {
		try {
			return artist == null || song == null ? new LyricsResult(-1) : fetch(artist, song);
		} catch (Exception e) {
			return new LyricsResult(-1);
		}
	}
}
