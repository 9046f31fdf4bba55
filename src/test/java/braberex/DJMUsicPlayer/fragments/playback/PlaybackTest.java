/*
 * Plays songs through the home activity's playback screen and checks the shared static player, its
 * views, the recent and favourite lists and the media notification. Commands reach the player
 * three ways: clicks on screen buttons, intents passed straight to onStartCommand of Host.service,
 * and the main looper being advanced by fixed times so tracks run to their end. Native graphics
 * mode gives real pixels, so artwork and visualizer frames can be inspected. A and B are the first
 * two titles of the song list.
 */
package braberex.DJMUsicPlayer.fragments.playback;

import static braberex.DJMUsicPlayer.player_activities.player_HomeActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import braberex.DJMUsicPlayer.AppTest;
import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.model.TrackEntry;
import braberex.DJMUsicPlayer.player_visualizers.player_VisualizerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.Host;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest extends AppTest {
    static final String A = "Lanterns on the Water", B = "Low Tide Letters";

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    boolean playing() {
        return PlaybackFragment.mediaPlayer.isPlaying();
    }

    Bitmap art() {
        return ((BitmapDrawable) ((ImageView) home.findViewById(R.id.artwork)).getDrawable()).getBitmap();
    }

    int pos() {
        return PlaybackFragment.mediaPlayer.getCurrentPosition();
    }

    /**
     * Delivers the action as the notification would, with start id 1, then idles so the player and
     * notification have updated before the check.
     */
    void send(String action) {
        Host.service.onStartCommand(new Intent(action), 0, 1);
        idle();
    }

    /**
     * Notification id 1 is the player's; this returns null once that notification is cancelled.
     */
    Notification note() {
        return shadowOf(home.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /**
     * Joins the three action titles with the title and text, for example Previous Pause Next
     * Lanterns on the Water Nora Vale.
     */
    String shown() {
        Notification n = note();
        return n.actions[0].title + " " + n.actions[1].title + " " + n.actions[2].title + " " + n.extras.get(Notification.EXTRA_TITLE) + " " + n.extras.get(Notification.EXTRA_TEXT);
    }

    static String titles(List<TrackEntry> l) {
        String s = "";
        for (TrackEntry t : l) s += t.getSong().getTitle() + ";";
        return s;
    }

    @Test
    public void playsSongWithArtworkLyricsAndVisualizer() throws Exception {
        playFrom(R.id.local, 0);
        // Cancelling the visualizer timer leaves frames drawn only by the explicit calls below.
        playback().visualizerTimer.cancel();
        assertEquals(A + " Nora Vale", text(R.id.title) + " " + text(R.id.artist));
        assertTrue(art().sameAs(BitmapFactory.decodeResource(home.getResources(), R.drawable.player_ic_default)));
        // Lyrics arrive from another thread, so this polls up to 200 times with 50 ms sleeps,
        // about ten seconds, while the text still starts with Search.
        for (int i = 0; i < 200 && text(R.id.lyrics).startsWith("Search"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(text(R.id.lyrics).startsWith("Lanterns drift where the river bends"));
        // Draws once, feeds data through Host, then draws again, and counts non-zero pixels along
        // the middle row of the frame; at least one must be lit.
        PlaybackFragment.visualizer.drawFrame(PlaybackFragment.mediaPlayer);
        Host.feedVisualizer();
        PlaybackFragment.visualizer.drawFrame(PlaybackFragment.mediaPlayer);
        Bitmap frame = player_VisualizerView.sourceBitmap;
        int lit = 0;
        for (int x = 0; x < frame.getWidth(); x++) lit += frame.getPixel(x, frame.getHeight() / 2) != 0 ? 1 : 0;
        assertTrue(lit > 0);
        click(R.id.next);
        click(R.id.next);
        // Two nexts from song 0 reach song 2, whose album carries a picture; the artwork loads in
        // the background, so the same kind of poll waits for its colour before the 128-pixel width
        // is checked.
        assertEquals(Host.PICTURED_ALBUM, PlaybackFragment.currentSong.getAlbum());
        for (int i = 0; i < 200 && art().getPixel(0, 0) != Host.PICTURE_COLOR; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(128, art().getWidth());
        assertEquals(Host.PICTURE_COLOR, art().getPixel(64, 64));
    }

    @Test
    public void buttonsAndTrackEndsDriveThePlayer() {
        playFrom(R.id.local, 0);
        click(R.id.play);
        assertEquals("Play", text(R.id.play));
        assertFalse(playing());
        click(R.id.play);
        assertTrue(playing());
        click(R.id.forward);
        // Forward moves at least 10 seconds ahead, since positions are in milliseconds, and rewind
        // returns to under one second.
        assertTrue(pos() >= 10000);
        click(R.id.rewind);
        assertTrue(pos() < 1000);
        click(R.id.next);
        assertEquals(B, text(R.id.title));
        click(R.id.prev);
        assertEquals(A, text(R.id.title));
        // Advancing 131 seconds runs song A to its end, so the player moves to B on its own and
        // keeps playing.
        ShadowLooper.idleMainLooper(131, TimeUnit.SECONDS);
        assertEquals(B, text(R.id.title));
        assertTrue(playing());
        // Song 5 is the last in the queue, so when it ends playback stops and the button returns
        // to Play.
        playFrom(R.id.local, 5);
        ShadowLooper.idleMainLooper(131, TimeUnit.SECONDS);
        assertFalse(playing());
        assertEquals("Play", text(R.id.play));
    }

    @Test
    public void favouriteTogglesAndRecentKeepsNewestOnce() {
        playFrom(R.id.local, 0);
        click(R.id.next);
        click(R.id.prev);
        // A, then B, then A again leaves A first and B second, with A listed only once.
        assertEquals(A + ";" + B + ";", titles(recent.getTracks()));
        click(R.id.favourite);
        assertEquals(A + ";", titles(favourites.getTracks()));
        assertEquals("Unfavourite", text(R.id.favourite));
        click(R.id.favourite);
        assertEquals("", titles(favourites.getTracks()));
    }

    @Test
    public void notificationButtonsActThroughTheSession() {
        Host.service.onUnbind(null);
        playFrom(R.id.local, 0);
        assertEquals("Previous Pause Next " + A + " Nora Vale", shown());
        send("action_pause");
        assertFalse(playing());
        assertEquals("Previous Play Next " + A + " Nora Vale", shown());
        send("action_play");
        assertTrue(playing());
        assertEquals("Pause", note().actions[1].title);
        // A second unbind, then a track change from the screen; the pause action must still reach
        // the player.
        Host.service.onUnbind(null);
        click(R.id.next);
        send("action_pause");
        assertFalse(playing());
    }

    @Test
    public void leavingKeepsPlayingAndStopTileStops() {
        playFrom(R.id.local, 0);
        PlaybackFragment p = playback();
        // Two backs leave no fragment on top while music keeps playing; the now playing tile then
        // stops it, releasing the player, the visualizer timer and the notification.
        home.onBackPressed();
        home.onBackPressed();
        assertNull(top());
        assertTrue(playing());
        click(R.id.now_playing);
        assertNull(PlaybackFragment.mediaPlayer);
        assertNull(p.visualizerTimer);
        assertNull(note());
    }

    @Test
    public void queueEndsHoldAndPlayIsIgnoredOnceAfterStart() {
        playFrom(R.id.local, 0);
        // Prev at the first song stays there, so recent holds A once.
        click(R.id.prev);
        assertEquals(A + ";", titles(recent.getTracks()));
        // The first play right after starting leaves it playing; the second one pauses it.
        send("action_play");
        assertTrue(playing());
        send("action_play");
        assertFalse(playing());
        playFrom(R.id.local, 5);
        // Next at the last song, Rust and Thunder, stays on it.
        click(R.id.next);
        assertEquals("Rust and Thunder", text(R.id.title));
    }

    @Test
    public void eachNotificationActionMovesThePlayer() {
        playFrom(R.id.local, 0);
        send("action_fast_foward");
        assertTrue(pos() >= 10000);
        send("action_rewind");
        assertTrue(pos() < 1000);
        send("action_next");
        // The notification shows the new track only after a further 100 ms of main looper time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Previous Pause Next " + B + " Nora Vale", shown());
        send("action_previous");
        assertEquals(A, text(R.id.title));
    }
}
