// Stand-in for the device's Back key (Robolectric's activity shadow only finishes the activity):
// Back first leaves the screen on top of the fragment back stack, as Android does.
package standin;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class HostBackKey extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Override
    @Implementation
    protected void onBackPressed() {
        if (!activity.getFragmentManager().popBackStackImmediate()) activity.finish();
    }
}
