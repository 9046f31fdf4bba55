// The start command's runner (mvn -q test -Dtest=Start): Robolectric hosts the app, as a device
// would, from the launcher Splash through Start to the home, the songs and the playback screen.
// It prints the visible texts of each screen and saves a PNG of each under target/.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import braberex.DJMUsicPlayer.R;
import braberex.DJMUsicPlayer.player_activities.Splash;
import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostTransportControls.class, HostBackKey.class, HostMediaRetriever.class})
public class Start {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper();
        show("splash", splash);
        splash.findViewById(R.id.start).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric only records the activity that Splash starts, so Home is built here from
        // that recorded intent, as a device would launch it.
        ActivityController<player_HomeActivity> controller = Robolectric.buildActivity(player_HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        player_HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        show("home", home);
        home.findViewById(R.id.local).performClick();
        ShadowLooper.idleMainLooper();
        show("songs", home);
        ListView songs = (ListView) home.findViewById(R.id.list);
        songs.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        Host.feedVisualizer();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show("playback", home);
        controller.destroy();
        Host.tearDown();
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        ViewGroup screens = (ViewGroup) activity.findViewById(R.id.fragment_container);
        print(screens != null && screens.getChildCount() > 0 ? screens.getChildAt(screens.getChildCount() - 1) : root);
        // Each screen is laid out and drawn at a fixed 480 by 800 pixels, whatever size the
        // configured device has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
