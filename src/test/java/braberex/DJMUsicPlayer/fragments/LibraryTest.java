/*
 * Drives the library screens of the home activity and checks what their lists show: songs sorted
 * by title with non-music rows left out, folders grouped by parent path, favourites, recent
 * tracks, playlists and the about page. Rows are read back by asking each list's adapter for a
 * fresh view and joining the text1 values with commas, so one assertion compares a whole list.
 * Tests that need extra media rows insert them into the media store before opening a tile, and one
 * test checks the case-sensitive comparators directly.
 */
package braberex.DJMUsicPlayer.fragments;

import static braberex.DJMUsicPlayer.player_activities.player_HomeActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.*;

import braberex.DJMUsicPlayer.AppTest;
import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.lyrics.MediaStoreUpdater;
import braberex.DJMUsicPlayer.lyrics.comparators.*;
import braberex.DJMUsicPlayer.model.*;

import java.util.*;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.shadows.*;

public class LibraryTest extends AppTest {

	/**
	 * Builds a comma-joined string of every row's primary text, so a whole list is compared in one
	 * assertion; an empty list gives an empty string.
	 */
	String rows() {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < topList().getCount(); i++) r.add(text(i, android.R.id.text1));
		return String.join(",", r);
	}

	/**
	 * Asks the adapter for a fresh view of row i rather than reading a child of the list, so rows
	 * off screen can be read too; it fails if that row has no TextView with the given id.
	 */
	String text(int i, int id) {
		ListView l = topList();
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString();
	}

	String title() { return ((TextView) top().getView().findViewById(R.id.list_title)).getText().toString(); }

	/**
	 * Clicks row i with a null view and the index as both position and id, then calls idle so
	 * whatever the click opens is in place before the next read.
	 */
	void tap(ListView l, int i) { l.performItemClick(null, i, i); idle(); }

	void press(View v) { v.performClick(); idle(); }

	void back() { home.onBackPressed(); idle(); }

	/**
	 * Adds one row to the external audio table; passing 0 for music marks it as not music, which
	 * the song list must leave out.
	 */
	void insert(String title, String path, int music) {
		ContentValues v = new ContentValues();
		v.put(Media.TITLE, title);
		v.put(Media.DATA, path);
		v.put(Media.IS_MUSIC, music);
		home.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
	}

	Intent started() { return shadowOf(home).getNextStartedActivity(); }

	@Test
	public void allSongsSortedByTitleMusicOnly() {
		insert("A Ringtone", "/r/a.ogg", 0);
		click(R.id.local);
		// Six titles in plain title order, and the ringtone inserted above is absent.
		assertEquals("Lanterns on the Water,Low Tide Letters,Midnight Switchyard,Paper Compass,Rain on the Rooftop,Rust and Thunder", rows());
		assertEquals("Nora Vale", text(0, android.R.id.text2));
	}

	@Test
	public void foldersListTheirSongs() {
		click(R.id.folders);
		assertEquals("Glass Harbor,Monsoon Reel,Night Engine", rows());
		// Index 2 is Night Engine in the sorted folder list; its songs come back in this order,
		// not re-sorted by title.
		tap(topList(), 2);
		assertEquals("Night Engine", title());
		assertEquals("Rust and Thunder,Midnight Switchyard", rows());
	}

	@Test
	public void favouritesAndRecentShowWhatPlaybackPutThere() {
		// Plays song 1, Low Tide Letters; favouriting it, then next and prev, leaves it as the
		// newest recent entry ahead of Midnight Switchyard, each listed once.
		playFrom(R.id.local, 1);
		View p = playback().getView();
		press(p.findViewById(R.id.favourite));
		press(p.findViewById(R.id.next));
		press(p.findViewById(R.id.prev));
		// Backs out to the home tiles before opening the next screen.
		back();
		back();
		click(R.id.favourites);
		assertEquals("Low Tide Letters", rows());
		back();
		click(R.id.recent);
		assertEquals("Low Tide Letters,Midnight Switchyard", rows());
	}

	@Test
	public void playlistsOpenTheirTracks() {
		playlists.add(new LyricsSearchResult("Mix"));
		LyricsSearchResult road = new LyricsSearchResult("Road");
		// A playlist holding one song, so opening it shows a single row.
		road.addTrack(new TrackEntry(true, new Song(9, "Tune", "", "", "/t.mp3", 1), null));
		playlists.add(road);
		click(R.id.playlists);
		assertEquals("Mix,Road", rows());
		tap(topList(), 1);
		assertEquals("playlist", top().getTag());
		// Tapping row 1 records index 1 as the selected playlist, Road, whose one track is Tune.
		assertEquals(1, selectedPlaylist);
		assertEquals("Tune", rows());
	}

	@Test
	public void trackListTapPlaysIt() {
		playFrom(R.id.local, 2);
		List<TrackEntry> q = queue.getItems();
		// The queue holds all six songs of the list, with the tapped one at its own index 2.
		assertEquals(6, q.size());
		assertEquals("Midnight Switchyard", q.get(2).getSong().getTitle());
		assertEquals("Midnight Switchyard", playback().titleView.getText().toString());
		assertTrue(home.isPlaying());
	}

	@Test
	public void aboutBackRateAndLicence() {
		click(R.id.about);
		View about = top().getView();
		press(about.findViewById(R.id.license));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Both dialog buttons take the theme colour; button -1 opens the licence link, while
		// button -3 only closes the dialog and starts nothing.
		assertEquals(themeColor, d.getButton(-1).getCurrentTextColor());
		assertEquals(themeColor, d.getButton(-3).getCurrentTextColor());
		press(d.getButton(-1));
		assertEquals(home.getString(R.string.license_link), started().getDataString());
		press(about.findViewById(R.id.license));
		d = ShadowAlertDialog.getLatestAlertDialog();
		press(d.getButton(-3));
		assertFalse(d.isShowing());
		assertNull(started());
		press(about.findViewById(R.id.rate));
		assertEquals("market://details?id=braberex.DJMUsicPlayer", started().getDataString());
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=braberex.DJMUsicPlayer");
		// Registers an activity for the web address and turns on activity checking, so the market
		// intent no longer resolves and the rate button must fall back to the web page.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		shadowOf(home.getApplication()).checkActivities(true);
		press(about.findViewById(R.id.rate));
		assertEquals(web, started().getData());
		press(about.findViewById(R.id.back));
		assertNull(top());
	}

	@Test
	public void updatedTagsShowWhenSongsReopen() {
		click(R.id.local);
		String before = rows();
		back();
		// Retags one track as Zephyr by Ana; the row Lanterns on the Water leaves the front and
		// Zephyr sorts last, so the reopened list must show the new tags rather than the old rows.
		MediaStoreUpdater.updateTrackTags("Zephyr", "Ana", "", 1, home);
		click(R.id.local);
		assertEquals(before.replace("Lanterns on the Water,", "") + ",Zephyr", rows());
		assertEquals("Ana", text(5, android.R.id.text2));
	}

	@Test
	public void foldersGroupByParentPathSortedCaseSensitively() {
		// Two folders named Live under different parents stay separate rows, and demos sorts after
		// every capitalised name because comparison is by character code.
		insert("X", "/a/Live/x.mp3", 1);
		insert("Y", "/b/Live/y.mp3", 1);
		insert("Z", "/c/demos/z.mp3", 1);
		click(R.id.folders);
		back();
		click(R.id.folders);
		assertEquals("Glass Harbor,Live,Live,Monsoon Reel,Night Engine,demos", rows());
		// Row 2 is the second Live, from /b/Live, which holds only Y.
		tap(topList(), 2);
		assertEquals("Y", rows());
	}

	/**
	 * Passes only if c orders by the string case-sensitively: Zed comes before alpha because 'Z'
	 * is 90 and 'a' is 97, and b comes after a.
	 */
	static <T> void order(Comparator<T> c, Function<String, T> f) {
		assertTrue(c.compare(f.apply("Zed"), f.apply("alpha")) < 0 && c.compare(f.apply("b"), f.apply("a")) > 0);
	}

	@Test
	public void comparatorsOrderByNameCaseSensitively() {
		order(new FolderNameComparator(), t -> new Song(0, t, "", "", "", 0));
		order(new ArtistNameComparator(), t -> new Playlist(t, null));
		order(new AlbumNameComparator(), t -> new Album(t, null));
	}

	@Test
	public void refreshPlaylistOnlyWhilePlaylistShows() {
		playlists.add(new LyricsSearchResult("Mix"));
		// Opening the song, favourites and recent lists must leave the flag false; only a playlist
		// opened from the home list sets it, and leaving that screen clears it.
		for (int tile : new int[]{R.id.local, R.id.favourites, R.id.recent}) {
			click(tile);
			assertFalse(refreshPlaylist);
			back();
		}
		tap((ListView) home.findViewById(R.id.playlist_list), 0);
		assertTrue(refreshPlaylist);
		back();
		assertFalse(refreshPlaylist);
	}
}
