package braberex.DJMUsicPlayer.lyrics;

import braberex.DJMUsicPlayer.providers.LyricsResult;

import java.util.ArrayList;
import java.util.Arrays;

public class LyricsFetcher extends Thread {

	private static final String[] PROVIDER_NAMES = {
		"player_AZLyrics",
		"player_Genius",
		"player_LyricWiki",
		"player_LyricsMania",
        "player_Bollywood"
	};

    static ArrayList<String> enabledProviders = new ArrayList<>(Arrays.asList(PROVIDER_NAMES));

	/**
	 * The thread runs a new LyricsFetchTask, and the result arrives on the main thread.
	 */
	public LyricsFetcher(LyricsResult.LyricsListener listener, boolean acceptIncomplete, String ... queries) {
		super(createTask(listener, acceptIncomplete, queries));
	}
	
	/**
	 * @param listener receives the fetched lyrics
	 * @param acceptIncomplete whether to accept incomplete lyrics
	 * @param queries album only, artist and song, or album, artist and song
	 * @return fetcher task
	 */
	public static Runnable createTask(LyricsResult.LyricsListener listener, boolean acceptIncomplete, String ... queries) {
		return new LyricsFetchTask(acceptIncomplete, queries, listener);
	}
	
	/**
	 * @param artist artist name to clean up
	 * @param song song title to clean up
	 * @return array with the cleaned-up artist and title
	 */
	public static String[] normalize(String artist, String song)
	{
		// If either name is null, both come back as empty strings.
		if (artist != null && song != null)
        {
            // Regex matching is greedy, so "A (x) B (y)" loses everything from the first "(" to
            // the last ")".
            String newArtist = artist.replaceAll("\\(.*\\)", "");
            newArtist = newArtist.replaceAll(" \\- .*", "").trim();
            String newTitle = song.replaceAll("\\(.*\\)", "");
            newTitle = newTitle.replaceAll("\\[.*\\]", "");
            newTitle = newTitle.replaceAll(" \\- .*","").trim();
            // Only the last name in a comma list is kept, so "A, B" becomes "B".
            String[] bits = newArtist.split(", ");
            return new String[] { bits[bits.length - 1], newTitle };
        }

		return new String[] { "", "" };
	}
	
}
