/*
 * Turns headset and media-button broadcasts into calls on the receiving context, which must
 * implement MediaControls or the cast fails. An unplug (state extra 0) calls onHeadsetUnplugged.
 * Media keys act only on key-down, so one press triggers once rather than on both down and up.
 */
package braberex.DJMUsicPlayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    public interface MediaControls {
        void onHeadsetUnplugged();
        void skipToNext();
        void skipToPrevious();
        void togglePlayPause();
    }

    MediaControls controls;

    @Override
    public void onReceive(Context context, Intent intent) {
        controls=(MediaControls)context;
        if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // -1 is the default when the extra is absent, and it matches no branch.
            int state = intent.getIntExtra("state", -1);
            if (state==0) {
                controls.onHeadsetUnplugged();
            }
        }
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keycode = event.getKeyCode();
            int action = event.getAction();
            Log.i("keycode", String.valueOf(keycode));
            Log.i("action", String.valueOf(action));
            // The headset hook key is handled the same as play/pause.
            if ((keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keycode == KeyEvent.KEYCODE_HEADSETHOOK)
                    && action == KeyEvent.ACTION_DOWN) {
                controls.togglePlayPause();
            }
            if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT
                    && action == KeyEvent.ACTION_DOWN) {
                controls.skipToNext();
            }
            if (keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                    && action == KeyEvent.ACTION_DOWN) {
                controls.skipToPrevious();
            }
        }
    }
}
