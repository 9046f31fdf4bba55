// Stand-in for the system's media session service (Robolectric has none): what a controller's
// transport controls send reaches the media service's session callback, as the system relays it.
package standin;

import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaController.TransportControls.class)
public class HostTransportControls {

    /**
     * Runs the callback at once, where the platform posts it to the session's handler.
     */
    static MediaSession.Callback callback() {
        MediaSession session = ReflectionHelpers.getField(Host.service, "mediaSession");
        Object handler = ReflectionHelpers.getField(session, "mCallback");
        // A released session has no callback, and the system drops what is sent to it.
        return handler == null ? new MediaSession.Callback() {} : ReflectionHelpers.getField(handler, "mCallback");
    }

    @Implementation
    protected void play() {
        callback().onPlay();
    }

    @Implementation
    protected void pause() {
        callback().onPause();
    }

    @Implementation
    protected void skipToNext() {
        callback().onSkipToNext();
    }

    @Implementation
    protected void skipToPrevious() {
        callback().onSkipToPrevious();
    }

    @Implementation
    protected void fastForward() {
        callback().onFastForward();
    }

    @Implementation
    protected void rewind() {
        callback().onRewind();
    }

    @Implementation
    protected void stop() {
        callback().onStop();
    }
}
