/*
 * Runs on the looper given to it, which is the main looper when created by LyricsFetchTask. It
 * reads the LyricsResult stored under "playerLyrics" and passes it to the owning task's listener,
 * and ignores messages without one.
 */
package braberex.DJMUsicPlayer.lyrics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import braberex.DJMUsicPlayer.providers.LyricsResult;

/**
 * intermediary to send messages to UI handler
 *
 */
class LyricsHandler extends Handler
{
    final LyricsFetchTask owner;

    LyricsHandler(LyricsFetchTask owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        LyricsResult extra = (LyricsResult)msg.getData().getSerializable("playerLyrics");

        if (extra != null)
        {
            owner.listener.onLyricsFetched(extra);
        }
    }
}
