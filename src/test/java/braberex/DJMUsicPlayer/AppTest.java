/*
 * Base for Robolectric tests that launch the app through its splash screen and give subclasses
 * helpers to tap views, find the top fragment and its list, and start playback from a tile.
 * startApp runs before each test and stopApp after it, so each test gets a new home activity.
 */
package braberex.DJMUsicPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.ListView;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;
import braberex.DJMUsicPlayer.model.LyricsCollection;
import braberex.DJMUsicPlayer.player_activities.Splash;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Host;
import standin.HostBackKey;
import standin.HostMediaRetriever;
import standin.HostTransportControls;

/**
 * Starts the app as a user would, from the launcher's Splash through Start to the home, on the
 * host stand-ins; resets the app's lists after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTransportControls.class, HostBackKey.class, HostMediaRetriever.class})
public abstract class AppTest {
    protected Splash splash;
    protected ActivityController<player_HomeActivity> controller;
    protected player_HomeActivity home;

    @Before
    public void startApp() throws Exception {
        Host.setUp();
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Tapping start records the next activity on the splash; idling the main looper for two
        // seconds runs the posts due by then before that intent is read.
        splash.findViewById(R.id.start).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The home is built from the exact intent the splash started, so any extras set there
        // reach it.
        controller = Robolectric.buildActivity(player_HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = controller.get();
        idle();
    }

    @After
    public void stopApp() throws Exception {
        // The activity is paused, stopped and destroyed before the static fields are reset, so its
        // teardown still sees the state the test left.
        controller.pause().stop().destroy();
        Host.tearDown();
        // These fields are static and outlive the activity, so without this one test's playlists,
        // queue and flags would carry into the next.
        player_HomeActivity.playlists = new LyricsCollection();
        player_HomeActivity.queue.getItems().clear();
        player_HomeActivity.favourites.getTracks().clear();
        player_HomeActivity.recent.getTracks().clear();
        player_HomeActivity.closing = false;
        player_HomeActivity.refreshPlaylist = false;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /** The screen on top of the home, or null. */
    protected Fragment top() {
        int n = home.getFragmentManager().getBackStackEntryCount();
        // The top back-stack entry's name is used as the fragment tag, so a fragment added under
        // another tag gives null.
        return n == 0 ? null : home.getFragmentManager().findFragmentByTag(home.getFragmentManager().getBackStackEntryAt(n - 1).getName());
    }

    protected ListView topList() {
        return (ListView) top().getView().findViewById(R.id.list);
    }

    /** Opens a tile's list and taps its item i. */
    protected void playFrom(int tile, int i) {
        click(tile);
        // Passes i as both position and id, with no row view.
        topList().performItemClick(null, i, i);
        idle();
    }

    protected PlaybackFragment playback() {
        return home.getPlayback();
    }
}
