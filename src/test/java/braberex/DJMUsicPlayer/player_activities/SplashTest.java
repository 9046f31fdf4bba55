/*
 * Checks the launcher screen against the ad stubs, which answer every load with "no fill": the
 * native ad stays hidden and the interstitial error is logged; Start shows a GIF dialog, then
 * opens the home screen and finishes Splash; and Rate opens the app's store page.
 */
package braberex.DJMUsicPlayer.player_activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import braberex.DJMUsicPlayer.AppTest;
import braberex.DJMUsicPlayer.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class SplashTest extends AppTest {
    Splash open() {
        Splash s = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        return s;
    }

    @Test
    public void noFillHidesNativeAdAndLogsInterstitialError() {
        ShadowLog.clear();
        Splash s = open();
        assertNotNull(s.nativeAd);
        assertEquals(View.GONE, s.findViewById(R.id.native_ad_container).getVisibility());
        // The expected text is the message and code of AdError.NO_FILL ("No fill" and 1001), which
        // the stub's load hands to the listener.
        assertEquals("No fill 1001", ShadowLog.getLogsForTag("Interstitial Error:: ").get(0).msg);
    }

    @Test
    public void startShowsAdDialogThenOpensHome() {
        Splash s = open();
        s.findViewById(R.id.start).performClick();
        assertTrue(s.adDialog.isShowing());
        assertNotNull(((ImageView) s.adDialog.findViewById(R.id.gifView)).getDrawable());
        assertFalse(s.isFinishing());
        // Moving the main looper's clock on by two seconds runs the tasks delayed by up to that
        // long, so the dialog must be gone, Home started and Splash finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(s.adDialog.isShowing());
        assertEquals(player_HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void rateViewsTheStorePage() {
        Splash s = open();
        s.findViewById(R.id.rate).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=braberex.DJMUsicPlayer", i.getDataString());
    }
}
