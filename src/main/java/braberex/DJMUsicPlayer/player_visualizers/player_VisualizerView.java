package braberex.DJMUsicPlayer.player_visualizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import braberex.DJMUsicPlayer.player_activities.player_HomeActivity;

/**
 * Draws the player's waveform into sourceBitmap, shows it, then tells its callback that a frame
 * is ready.
 */
public class player_VisualizerView extends View {
    /**
     * Static, so it outlives any one view and holds the latest frame for whoever reads it.
     */
    public static Bitmap sourceBitmap;
    /** the smallest capture size, which every device offers */
    static final int CAPTURE_SIZE = 128;

    private Visualizer visualizer;
    private int audioSession;
    private Runnable callback;
    private final Paint paint = new Paint();

    public player_VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(player_HomeActivity.themeColor);
        paint.setStrokeWidth(3 * player_HomeActivity.density);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Draws one frame of the player's waveform; the bitmap is at least as large as the home's
     * preview crop needs.
     */
    public void drawFrame(MediaPlayer player) {
        // A new Visualizer is needed when the player's audio session changes. The old one is
        // released first, so two are never held at once.
        if (visualizer == null || audioSession != player.getAudioSessionId()) {
            release();
            audioSession = player.getAudioSessionId();
            visualizer = new Visualizer(audioSession);
            // Android accepts a capture size only while the visualizer is disabled, so it is set
            // before enabling.
            visualizer.setCaptureSize(CAPTURE_SIZE);
            visualizer.setEnabled(true);
        }
        byte[] wave = new byte[visualizer.getCaptureSize()];
        visualizer.getWaveForm(wave);
        int size = player_HomeActivity.visualizerSize;
        // Before layout getWidth() is 0. The max keeps the bitmap big enough: size 300 at density
        // 2 gives 300 x 450.
        int width = Math.max(getWidth(), size);
        int height = Math.max(getHeight(), (int) (75 * player_HomeActivity.density) + size);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Samples are unsigned 8-bit, 128 being silence.
        for (int i = 1; i < wave.length; i++) {
            // Adding 128 and casting back centres the sample. Unsigned 128 becomes 0, at mid
            // height; unsigned 255 becomes 127, near the bottom.
            canvas.drawLine(width * (i - 1) / (float) wave.length, height / 2f + (byte) (wave[i - 1] + 128) * height / 256f,
                    width * i / (float) wave.length, height / 2f + (byte) (wave[i] + 128) * height / 256f, paint);
        }
        // Stored before the callback runs, so the callback sees this frame. postInvalidate may be
        // called off the UI thread.
        sourceBitmap = frame;
        postInvalidate();
        if (callback != null) callback.run();
    }

    public void release() {
        if (visualizer != null) visualizer.release();
        visualizer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) canvas.drawBitmap(sourceBitmap, 0, 0, null);
    }
}
