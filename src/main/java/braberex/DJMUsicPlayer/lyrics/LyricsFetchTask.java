/*
 * Runs on a background thread and asks lyrics providers, in the order of
 * LyricsFetcher.enabledProviders, until one returns status 1. That result must also be complete
 * unless incomplete results are accepted. The result is then posted through a LyricsHandler to the
 * main thread, where the listener receives it. run() picks the search from the number of queries,
 * and if the first search misses status 1 it retries with names cleaned by
 * LyricsFetcher.normalize.
 */
package braberex.DJMUsicPlayer.lyrics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import braberex.DJMUsicPlayer.providers.AZLyricsProvider;
import braberex.DJMUsicPlayer.providers.BollywoodLyricsProvider;
import braberex.DJMUsicPlayer.providers.GeniusLyricsProvider;
import braberex.DJMUsicPlayer.providers.JLyricProvider;
import braberex.DJMUsicPlayer.providers.LololyricsProvider;
import braberex.DJMUsicPlayer.providers.LyricWikiProvider;
import braberex.DJMUsicPlayer.providers.LyricsManiaProvider;
import braberex.DJMUsicPlayer.providers.LyricsResult;
import braberex.DJMUsicPlayer.providers.MetalArchivesProvider;
import braberex.DJMUsicPlayer.providers.PLyricsProvider;
import braberex.DJMUsicPlayer.providers.UrbanLyricsProvider;
import braberex.DJMUsicPlayer.providers.ViewLyricsProvider;

/**
 * fetcher task that runs on its own thread
 *
 */
final class LyricsFetchTask implements Runnable
{
	/** message handler */
	private final Handler handler;
	/** whether to accept incomplete lyrics */
	final boolean acceptIncomplete;
	/**
	 * Length 1 is an album, length 3 is album, artist and song, and any other length is read as
	 * artist and song in the first two slots.
	 */
	final String[] queries;
	final LyricsResult.LyricsListener listener;
	
	/**
	 * @param acceptIncomplete accept lyrics that are flagged as incomplete
	 * @param queries query list: album only, artist and song, or album, artist and song
	 * @param listener handler for lyrics queried
	 */
	LyricsFetchTask(boolean acceptIncomplete, String[] queries, LyricsResult.LyricsListener listener)
	{
		this.acceptIncomplete = acceptIncomplete;
		this.queries = queries;
		this.listener = listener;
		// Binding the handler to the main looper makes handleMessage, and so the listener, run on
		// the main thread whatever thread runs this task.
		this.handler = new LyricsHandler(this, Looper.getMainLooper());
	}

	/**
	 * @param metaData lyrics to post to the main thread
	 */
	private void sendResult(LyricsResult metaData)
	{
		// A null result is dropped, and the listener is not called.
		if (metaData != null)
		{
			Message msg = handler.obtainMessage();
			Bundle extras = new Bundle();
			
			// The key must match the one LyricsHandler reads back.
			extras.putSerializable("playerLyrics", metaData);
			msg.setData(extras);
			handler.sendMessage(msg);
		}
	}

	public LyricsResult fetchLyrics(String artist, String song) {
		// With an empty provider list this LyricsResult(-2) is returned; otherwise, when nothing
		// qualifies, the last provider's result is returned.
		LyricsResult result = new LyricsResult(-2);

		// Providers are tried in list order, and a name that matches no case leaves result holding
		// the previous provider's value.
		for(String provider : LyricsFetcher.enabledProviders)
		{
			switch(provider)
			{
				case "player_AZLyrics":
					result = AZLyricsProvider.fetch(artist, song);
					break;
				case "player_Bollywood":
					result = BollywoodLyricsProvider.fetch(artist, song);
					break;
				case "player_Genius":
					result = GeniusLyricsProvider.fetch(artist, song);
					break;
				case "player_JLyric":
					result = JLyricProvider.fetch(artist, song);
					break;
				case "player_Lololyrics":
					result = LololyricsProvider.fetch(artist, song);
					break;
				case "player_LyricsMania":
					result = LyricsManiaProvider.fetch(artist, song);
					break;
				case "player_LyricWiki":
					result = LyricWikiProvider.fetch(artist, song);
					break;
				case "player_MetalArchives":
					result = MetalArchivesProvider.fetch(artist, song);
					break;
				case "player_PLyrics":
					result = PLyricsProvider.fetch(artist, song);
					break;
				case "player_UrbanLyrics":
					result = UrbanLyricsProvider.fetch(artist, song);
					break;
				case "player_ViewLyrics":
					try {
						result = ViewLyricsProvider.fetch(artist, song);
					} catch(Exception e) {
						// After an exception the result from the previous provider is kept and
						// checked again.
						e.printStackTrace();
					}
					break;
			}

			// The loop stops at the first status-1 result that is complete or allowed to be
			// incomplete. For example, with acceptIncomplete false, an incomplete status-1 result
			// keeps the loop going.
			if((!result.isIncomplete() || acceptIncomplete) && result != null && result.getStatus() == 1)
				break;
		}

        return result;
	}

	public LyricsResult fetchLyricsWithAlbum(String album, String artist, String song) {
		// Only a qualifying result returns early; when none qualifies, a new LyricsResult(-2) is
		// returned, not the last provider's result.
		LyricsResult result = null;

		for(String provider : LyricsFetcher.enabledProviders)
		{
			switch(provider)
			{
				case "player_AZLyrics":
					result = AZLyricsProvider.fetch(album, artist, song);
					break;
				case "player_Bollywood":
					// Bollywood is the only provider called through fetchWithAlbum; the others
					// take a three-argument fetch.
					result = BollywoodLyricsProvider.fetchWithAlbum(album, artist, song);
					break;
				case "player_Genius":
					result = GeniusLyricsProvider.fetch(album, artist, song);
					break;
				case "player_JLyric":
					result = JLyricProvider.fetch(album, artist, song);
					break;
				case "player_Lololyrics":
					result = LololyricsProvider.fetch(album, artist, song);
					break;
				case "player_LyricsMania":
					result = LyricsManiaProvider.fetch(album, artist, song);
					break;
				case "player_LyricWiki":
					result = LyricWikiProvider.fetch(album, artist, song);
					break;
				case "player_MetalArchives":
					result = MetalArchivesProvider.fetch(album, artist, song);
					break;
				case "player_PLyrics":
					result = PLyricsProvider.fetch(album, artist, song);
					break;
				case "player_UrbanLyrics":
					result = UrbanLyricsProvider.fetch(album, artist, song);
					break;
				case "player_ViewLyrics":
					result = ViewLyricsProvider.fetch(album, artist, song);
					break;
			}

			if((!result.isIncomplete() || acceptIncomplete) && result != null && result.getStatus() == 1)
				return result;
		}

		return new LyricsResult(-2);
	}

	@Override
	public void run()
	{
		// Background priority keeps the network work from competing with the UI thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		
		String artist = null;
		String song = null;
		String album = null;
		LyricsResult metaData = null;

		if(queries.length == 1)
		{
			album = queries[0];
			// An album-only query passes null artist and song to every provider.
			metaData = fetchLyricsWithAlbum(album, artist, song);
		}
		else if(queries.length == 3) {
			album = queries[0];
			artist = queries[1];
			song = queries[2];

			metaData = fetchLyricsWithAlbum(album, artist, song);
		}
		else
		{
			artist = queries[0];
			song = queries[1];

			metaData = fetchLyrics(queries[0], queries[1]);
		}
		
		if (metaData.getStatus() != 1)
		{
			// Parenthesized text and " - " suffixes are removed, bracketed text is removed from
			// the title, and the last comma-separated artist is kept. For example, ("A, B (live)",
			// "Song [Remix] - Edit") becomes ("B", "Song").
			String[] tried = LyricsFetcher.normalize(artist, song);
			
			// With album, artist and song this retry always runs, even when cleaning changed
			// nothing; an album-only query has no names to retry with.
			if (artist != null && (!tried[0].equals(artist) || !tried[1].equals(song) || album != null))
			{
				metaData = fetchLyrics(tried[0], tried[1]);
				// The names from before cleaning are recorded on the retried result.
				metaData.setOriginalArtist(artist);
				metaData.setOriginalTitle(song);
			}
		}
		
		// When providers supply no artist, the queried names are filled in; an album-only query
		// gets empty strings.
		if (metaData.getArtist() == null)
		{
			if (artist != null)
			{
				metaData.setArtist(artist);
				metaData.setTitle(song);
			}
			else
			{
				metaData.setArtist("");
				metaData.setTitle("");
			}
		}

		sendResult(metaData);
	}
}
