/*
 * Exercises player_HomeActivity itself: its tiles, the home playlist list and its saved copy, the
 * playlist name dialogs, the sleep timer, phone call and headset handling, media broadcasts, the
 * visualizer preview, the banner log and the bound player service. AsyncTask work is made to run
 * inline before each test, so work queued through it is done when assertions read prefs. Dialog
 * helpers act on the latest dialog, and broadcast hands intents straight to the receivers the
 * activity registered, so each test drives the real handlers and then idles.
 */
package braberex.DJMUsicPlayer.player_activities;

import static braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment.mediaPlayer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.*;
import braberex.DJMUsicPlayer.AppTest;
import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;
import braberex.DJMUsicPlayer.model.LyricsCollection;
import braberex.DJMUsicPlayer.ui.about.AboutFragment;
import com.lantouzi.wheelview.WheelView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import standin.Host;

public class HomeTest extends AppTest {
    @Before
    public void syncSaves() {
        // Runs each AsyncTask on the calling thread, so work posted through it is done before the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Dialog dlg() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the name into the latest dialog and presses save; returns the field's error if one was
     * set, otherwise the latest toast, so rejections and successes are read the same way. The
     * toast may be from an earlier step if this save showed none.
     */
    static String save(String name) {
        EditText e = dlg().findViewById(R.id.playlist_name);
        e.setText(name);
        dlg().findViewById(R.id.save).performClick();
        idle();
        return e.getError() == null ? ShadowToast.getTextOfLatestToast() : e.getError().toString();
    }

    void longPress(ListView l, int i) {
        // Calls the long-click listener directly with a null view and the index as both position
        // and id.
        l.getOnItemLongClickListener().onItemLongClick(l, null, i, i);
        idle();
    }

    /**
     * Long-pressing song 0 opens the dialog where a new playlist is named, so the playlist starts
     * with that song.
     */
    void newPlaylist(String name) {
        click(R.id.local);
        longPress(topList(), 0);
        save(name);
    }

    static String saved() {
        // The playlists as stored in prefs, or an empty string when nothing was saved.
        return player_HomeActivity.prefs.getString("playlists", "");
    }

    static String row(ListAdapter a, ViewGroup p) {
        return ((TextView) a.getView(0, null, p)).getText().toString();
    }

    // Android hands receivers the home; Robolectric would hand them its ContextImpl
    void broadcast(Intent i) {
        // Only receivers registered through the activity's base context whose filter has the
        // action get the intent, and they receive the activity as their context; all others are
        // skipped.
        for (ShadowApplication.Wrapper w : shadowOf(home.getApplication()).getRegisteredReceivers())
            if (w.context == home.getBaseContext() && w.intentFilter.hasAction(i.getAction()))
                w.broadcastReceiver.onReceive(home, i);
        idle();
    }

    void key(int code) {
        // Only a key-down event is sent, inside a media button intent.
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
    }

    Button sleepDialog() {
        click(R.id.sleep);
        return dlg().findViewById(R.id.sleep_button);
    }

    @Test
    public void tilesOpenTheirScreens() {
        int[] ids = {R.id.local, R.id.folders, R.id.favourites, R.id.recent, R.id.playlists, R.id.about};
        // Each tile's fragment tag, in the same order as the ids; the last tile must also be an
        // AboutFragment.
        String[] tags = {"player_local", "allFolders", "favourite", "recent", "playerAllPlaylists", "about"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(tags[i], top().getTag());
        }
        assertTrue(top() instanceof AboutFragment);
    }

    @Test
    public void playlistsShowOnHomeAndSurviveRestart() {
        // The empty view shows while there are no playlists.
        assertTrue(home.emptyView.isShown());
        newPlaylist("Mix");
        assertEquals("Mix", row(home.listView.getAdapter(), home.listView));
        // Clearing the static collection before building a second activity means the Mix row it
        // shows must come from what was saved.
        player_HomeActivity.playlists = new LyricsCollection();
        player_HomeActivity again = Robolectric.buildActivity(player_HomeActivity.class).setup().get();
        assertEquals("Mix", row(again.listView.getAdapter(), again.listView));
        assertFalse(again.emptyView.isShown());
        again.finish();
    }

    @Test
    public void longPressAddsTrackToPlaylist() {
        newPlaylist("Mix");
        // Song 1 goes to the first playlist in the dialog list, giving Mix two songs, and the
        // dialog closes.
        longPress(topList(), 1);
        ((ListView) dlg().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        idle();
        assertEquals("Added to Playlist : Mix", ShadowToast.getTextOfLatestToast());
        assertEquals(2, player_HomeActivity.playlists.getItems().get(0).getTracks().size());
        assertFalse(dlg().isShowing());
    }

    @Test
    public void newPlaylistFromTrack() {
        // Spaces around the name are trimmed before saving, and the stored string holds the name
        // in quotes.
        newPlaylist(" Mix ");
        assertEquals("Mix", player_HomeActivity.playlists.getItems().get(0).getText());
        assertEquals(1, player_HomeActivity.playlists.getItems().get(0).getTracks().size());
        assertTrue(saved().contains("\"Mix\""));
    }

    @Test
    public void renamePlaylistShowsEverywhere() {
        newPlaylist("Mix");
        click(R.id.playlists);
        ListView all = topList();
        // Opening the playlist first lets the test see the new name on the open screen as well as
        // in both lists and prefs.
        all.performItemClick(null, 0, 0);
        idle();
        longPress(all, 0);
        save("Chill");
        assertEquals("Chill", row(home.listView.getAdapter(), home.listView));
        assertEquals("Chill", all.getAdapter().getItem(0));
        assertEquals("Chill", ((TextView) top().getView().findViewById(R.id.list_title)).getText().toString());
        assertTrue(saved().contains("Chill"));
    }

    @Test
    public void saveQueueAsPlaylist() {
        playFrom(R.id.local, 0);
        playback().getView().findViewById(R.id.save_queue).performClick();
        // The saved playlist's tracks equal the queue items.
        assertEquals("Queue saved!", save("Q"));
        assertEquals(player_HomeActivity.queue.getItems(), player_HomeActivity.playlists.getItems().get(0).getTracks());
    }

    @Test
    public void sleepTimeoutWithNothingPlayingClosesApp() {
        playFrom(R.id.local, 0);
        // Pausing before setting the timer means nothing plays at expiry, so after the 5-minute
        // default the activity finishes and notification 1 is removed.
        playback().togglePlayback();
        NotificationManager nm = (NotificationManager) home.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(1));
        sleepDialog().performClick();
        assertEquals("Timer set for 5 minutes", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void sleepExpiryWhilePlayingClosesAtTrackEnd() {
        playFrom(R.id.local, 0);
        sleepDialog().performClick();
        // While music plays, expiry alone does not close the app; three more minutes reach the end
        // of the track, and only then does it finish and release the player.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(home.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(home.isFinishing());
        assertNull(mediaPlayer);
    }

    @Test
    public void callsPauseAndResume() {
        playFrom(R.id.local, 0);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) home.getSystemService(TelephonyManager.class));
        // Three call patterns: off-hook only, ringing only, and ringing then answered; playback
        // must be paused in each state and resume on idle.
        int[][] calls = {{TelephonyManager.CALL_STATE_OFFHOOK}, {TelephonyManager.CALL_STATE_RINGING}, {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}};
        for (int[] call : calls) {
            for (int state : call) {
                tm.setCallState(state);
                assertFalse(mediaPlayer.isPlaying());
            }
            tm.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertTrue(mediaPlayer.isPlaying());
        }
        // After the user pauses, a call ending must not start playback again.
        playback().togglePlayback();
        for (int[] call : calls) {
            for (int state : call) tm.setCallState(state);
            tm.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertFalse(mediaPlayer.isPlaying());
        }
    }

    @Test
    public void broadcastsReachThePlayer() {
        playFrom(R.id.local, 0);
        // Next moves the static position from 0 to 1 and prev moves it back to 0.
        broadcast(new Intent("braberex.DJMUsicPlayer.ACTION_NEXT"));
        assertEquals(1, PlaybackFragment.position);
        broadcast(new Intent("braberex.DJMUsicPlayer.ACTION_PREV"));
        assertEquals(0, PlaybackFragment.position);
        broadcast(new Intent("braberex.DJMUsicPlayer.ACTION_PLAY_PAUSE"));
        assertFalse(mediaPlayer.isPlaying());
    }

    @Test
    public void headsetAndMediaKeys() {
        playFrom(R.id.local, 0);
        // A headset plug intent with state 0 pauses, and the play-pause key resumes.
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(mediaPlayer.isPlaying());
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(mediaPlayer.isPlaying());
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, PlaybackFragment.position);
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(0, PlaybackFragment.position);
    }

    @Test
    public void visualizerPreviewOnTile() {
        playFrom(R.id.local, 0);
        PlaybackFragment.visualizer.drawFrame(mediaPlayer);
        idle();
        assertEquals(player_HomeActivity.visualizerSize, ((BitmapDrawable) home.visualizerImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void bannerNoFillIsLogged() {
        assertEquals("No fill 1001", ShadowLog.getLogsForTag("Banner Error:: ").get(0).msg);
    }

    @Test
    public void serviceIsBoundAndGetsThePlayer() {
        assertTrue(home.serviceBound);
        assertSame(Host.service, home.playerService);
        playFrom(R.id.local, 0);
        // The playback fragment reports to the same service object the activity bound.
        assertSame(home.playerService, playback().playbackListener);
    }

    @Test
    public void nameRules() {
        newPlaylist("Mix");
        // Runs the same checks on three dialogs: adding song 1, renaming from the playlist list,
        // and saving the queue. A blank name and the existing name Mix are both rejected with the
        // dialog left open, so only one playlist exists at the end.
        for (int d = 0; d < 3; d++) {
            if (d == 0) longPress(topList(), 1);
            if (d == 1) { click(R.id.playlists); longPress(topList(), 0); }
            if (d == 2) { playFrom(R.id.local, 0); playback().getView().findViewById(R.id.save_queue).performClick(); }
            assertEquals("Enter Playlist Name!", save("  "));
            assertEquals("Playlist with same name exists!", save("Mix"));
            assertTrue(dlg().isShowing());
        }
        assertEquals(1, player_HomeActivity.playlists.getItems().size());
    }

    @Test
    public void presentTrackIsNotAddedTwice() {
        newPlaylist("Mix");
        // Song 0 is already in Mix from newPlaylist, so adding it again is refused.
        longPress(topList(), 0);
        ((ListView) dlg().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        assertEquals("Song already present in Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player_HomeActivity.playlists.getItems().get(0).getTracks().size());
    }

    @Test
    public void sleepTimerStates() {
        Button b = sleepDialog();
        ((WheelView) ((ViewGroup) b.getParent()).getChildAt(1)).setValue(1);
        b.performClick();
        assertEquals("Timer set for 10 minutes", ShadowToast.getTextOfLatestToast());
        b = sleepDialog();
        // With a timer set, the dialog offers Remove and shows the time left.
        assertEquals("Remove", b.getText().toString());
        assertEquals("10 minutes left", ((TextView) dlg().findViewById(R.id.sleep_text)).getText().toString());
        b.performClick();
        assertEquals("Timer removed", ShadowToast.getTextOfLatestToast());
        assertFalse(home.sleepTimerSet);
        playFrom(R.id.local, 0);
        sleepDialog().performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        // While playing, expiry only marks the timer expired; the button then reads Dismiss and
        // clears both flags without closing the app.
        assertTrue(home.sleepTimerExpired);
        b = sleepDialog();
        assertEquals("Dismiss", b.getText().toString());
        b.performClick();
        assertFalse(home.sleepTimerSet || home.sleepTimerExpired || home.isFinishing());
    }
}
