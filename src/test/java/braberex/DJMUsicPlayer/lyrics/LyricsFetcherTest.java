/*
 * Runs LyricsFetcher and each lyrics provider against a LyricsServer started before and stopped
 * after every test. The fetch helper builds a fetcher with a result callback, starts it, joins it
 * and then idles the main looper, where the callback must run. Provider classes are loaded by name
 * and called by reflection so all eleven share one loop. Because tests replace the static
 * enabledProviders list, a copy taken when the test object is built is put back after each test.
 */
package braberex.DJMUsicPlayer.lyrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import braberex.DJMUsicPlayer.providers.LyricsResult;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.LyricsServer;

@RunWith(RobolectricTestRunner.class)
public class LyricsFetcherTest {

	private static final String[] PROVIDERS = { "AZLyrics", "BollywoodLyrics", "GeniusLyrics", "JLyric", "Lololyrics",
			"LyricsMania", "LyricWiki", "MetalArchives", "PLyrics", "UrbanLyrics", "ViewLyrics" };
	/**
	 * JUnit builds a new test object for each test, so this copy is taken before that test changes
	 * the list.
	 */
	private final ArrayList<String> enabled = new ArrayList<>(LyricsFetcher.enabledProviders);
	private LyricsServer server;

	@Before
	public void startServer() throws Exception {
		server = LyricsServer.start();
	}

	@After
	public void restore() throws Exception {
		server.stop();
		LyricsFetcher.enabledProviders = enabled;
	}

	private static LyricsResult fetch(boolean acceptIncomplete, String... queries) throws Exception {
		// One-element array so the lambda can store the result; it stays null if the callback
		// never runs.
		LyricsResult[] got = new LyricsResult[1];
		LyricsFetcher fetcher = new LyricsFetcher(result -> {
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			got[0] = result;
		}, acceptIncomplete, queries);
		fetcher.start();
		fetcher.join();
		// The callback is delivered on the main looper, so it runs only here, after the fetcher
		// has finished.
		ShadowLooper.idleMainLooper();
		return got[0];
	}

	private static Class<?> provider(String name) throws Exception {
		// For example JLyric becomes braberex.DJMUsicPlayer.providers.JLyricProvider.
		return Class.forName("braberex.DJMUsicPlayer.providers." + name + "Provider");
	}

	@Test
	public void artistAndSongComeFromTheFirstEnabledProvider() throws Exception {
		// Two queries are read as artist, then song.
		LyricsResult r = fetch(false, "The Copper Owls", "Rust and Thunder");
		assertEquals(1, r.getStatus());
		assertEquals("AZLyrics", r.getSource());
		assertEquals("The Copper Owls", r.getArtist());
		assertEquals("Rust and Thunder", r.getTitle());
		assertTrue(r.getText().startsWith("Wheels of rust and rolling thunder\niron lungs"));
	}

	@Test
	public void albumArtistAndSongThenAlbumOnlySongBySong() throws Exception {
		// Three queries are album, artist and song; one query alone is an album, whose text joins
		// each song's title and lyrics with a blank line between songs.
		LyricsResult r = fetch(false, "Night Engine", "The Copper Owls", "Midnight Switchyard");
		assertEquals("Midnight Switchyard", r.getTitle());
		assertTrue(r.getText().startsWith("Signal red and signal green\n"));
		r = fetch(false, "Night Engine");
		assertEquals(1, r.getStatus());
		assertEquals("Night Engine", r.getTitle());
		assertTrue(r.getText().startsWith("Rust and Thunder\nWheels of rust"));
		assertTrue(r.getText().contains("light the coal\n\nMidnight Switchyard\nSignal red"));
	}

	@Test
	public void unknownSongIsNotFoundAndDressedNamesAreRetriedCleaned() throws Exception {
		// Status -1 marks a miss; the dressed-up names are retried after normalizing, and the
		// result keeps both the cleaned and the original names.
		assertEquals(-1, fetch(false, "Nobody Known", "Xyzzy Plugh").getStatus());
		LyricsResult r = fetch(false, "Someone, Nora Vale", "Paper Compass [Live at the Harbor]");
		assertEquals(1, r.getStatus());
		assertEquals("Nora Vale", r.getArtist());
		assertEquals("Paper Compass", r.getTitle());
		assertEquals("Someone, Nora Vale", r.getOriginalArtist());
		assertEquals("Paper Compass [Live at the Harbor]", r.getOriginalTitle());
	}

	@Test
	public void incompleteLyricsArePassedOverUnlessAccepted() throws Exception {
		// With acceptIncomplete set, the first provider's incomplete answer is kept.
		LyricsResult r = fetch(true, "Nora Vale", "Low Tide Letters");
		assertEquals("AZLyrics", r.getSource());
		assertTrue(r.isIncomplete());
		// every enabled provider is tried, and the last one's answer is what arrives
		assertEquals("Bollywood", fetch(false, "Nora Vale", "Low Tide Letters").getSource());
	}

	@Test
	public void everyProviderFindsAndMissesAndADeadServerIsNotFound() throws Exception {
		for (String name : PROVIDERS) {
			Method fetch = provider(name).getMethod("fetch", String.class, String.class);
			LyricsResult hit = (LyricsResult) fetch.invoke(null, "Kavi Raman", "Rain on the Rooftop");
			assertEquals(name, "Kavi Raman", hit.getArtist());
			// The third line of the lyrics, index 2 after splitting on newlines, must match for
			// every provider.
			assertEquals(name, "dance until the clouds are dry", hit.getText().split("\n")[2]);
			assertEquals(name, -1, ((LyricsResult) fetch.invoke(null, "Nobody Known", "Xyzzy Plugh")).getStatus());
		}
		// Opening port 0 and closing it yields a port with nothing listening, so every request to
		// it fails.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		for (String name : PROVIDERS) {
			Class<?> c = provider(name);
			c.getField("baseUrl").set(null, "http://127.0.0.1:" + socket.getLocalPort());
			// Bollywood's album-aware method is named fetchWithAlbum; the others take the same
			// album, artist and song arguments under fetch.
			Method fetch = c.getMethod(name.startsWith("Bollywood") ? "fetchWithAlbum" : "fetch", String.class, String.class, String.class);
			assertEquals(name, -1, ((LyricsResult) fetch.invoke(null, "Monsoon Reel", "Kavi Raman", "Rain on the Rooftop")).getStatus());
		}
		// With every provider pointed at the dead port, the whole fetch ends as not found.
		assertEquals(-1, fetch(false, "Kavi Raman", "Rain on the Rooftop").getStatus());
	}

	@Test
	public void normalizeDropsBracketsDashSuffixesAndAllButTheLastArtist() {
		// Bracketed and parenthesised parts and dash suffixes are cut, a comma list keeps its last
		// artist, and a null artist makes both parts empty.
		assertArrayEquals(new String[] { "Nora Vale", "Paper Compass" },
				LyricsFetcher.normalize("Nora Vale (Band)", "Paper Compass (Live) [2019]"));
		assertArrayEquals(new String[] { "Nora Vale", "Paper Compass" },
				LyricsFetcher.normalize("Nora Vale - Official", "Paper Compass - Remastered"));
		assertArrayEquals(new String[] { "Nora Vale", "Rust" }, LyricsFetcher.normalize("Kavi Raman, Nora Vale", "Rust"));
		assertArrayEquals(new String[] { "", "" }, LyricsFetcher.normalize(null, "Rust"));
	}

	@Test
	public void levenshteinCountsEditsIgnoringCase() {
		// kitten to sitting is two substitutions and one insertion, and letter case does not
		// count.
		assertEquals(3, Levenshtein.distance("kitten", "sitting"));
		assertEquals(0, Levenshtein.distance("AbC", "abc"));
		assertEquals(3, Levenshtein.distance("", "abc"));
	}

	@Test
	public void fetchLyricsTriesProvidersInOrderAndStopsAtTheFirstHit() {
		// fetchLyrics returns its result directly, so no callback is needed here.
		LyricsFetchTask task = (LyricsFetchTask) LyricsFetcher.createTask(null, false);
		LyricsFetcher.enabledProviders = new ArrayList<>();
		// With no provider enabled the status is -2, distinct from the -1 of a miss.
		assertEquals(-2, task.fetchLyrics("The Copper Owls", "Rust and Thunder").getStatus());
		// Enabled names carry a player_ prefix, unlike the source names reported back.
		LyricsFetcher.enabledProviders = new ArrayList<>(Arrays.asList("player_Lololyrics", "player_Genius", "player_AZLyrics"));
		assertEquals("Lololyrics", task.fetchLyrics("The Copper Owls", "Rust and Thunder").getSource());
		// the exact-match site misses a typo, the searching one finds it, and the last is not reached
		assertEquals("Genius", task.fetchLyrics("The Copper Owls", "Rust and Thundr").getSource());
	}
}
