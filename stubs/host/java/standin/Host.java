// Stand-in for the host device, played by Robolectric: granted permissions, the media store with
// the data file's songs, the player's media info for their paths, the picture embedded in the
// songs of one album, the bound media service, the lyrics server and the visualizer's waveform.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.provider.MediaStore;

import braberex.DJMUsicPlayer.fragments.playback.PlaybackFragment;
import braberex.DJMUsicPlayer.player_notificationmanager.player_MediaPlayerService;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class Host {
    /** The album whose songs carry an embedded picture, and the picture's colour. */
    public static final String PICTURED_ALBUM = "Night Engine";
    public static final int PICTURE_COLOR = Color.rgb(40, 110, 200);
    public static LyricsServer lyrics;
    public static player_MediaPlayerService service;

    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants these permissions before any screen opens, so the app is never asked for them,
        // unlike a device where the user answers at run time.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        lyrics = LyricsServer.start();
        Bitmap picture = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String[] song : lyrics.songs) {
            String path = "/storage/emulated/0/Music/" + song[1] + "/" + song[3] + ".mp3";
            // The duration comes from the track number, not from the file: track 3 gives 120000 +
            // 30000 = 150000 ms.
            int duration = 120000 + 10000 * Integer.parseInt(song[2]);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song[3]);
            values.put(MediaStore.Audio.Media.ARTIST, song[0]);
            values.put(MediaStore.Audio.Media.ALBUM, song[1]);
            values.put(MediaStore.Audio.Media.DATA, path);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (song[1].equals(PICTURED_ALBUM))
                HostMediaRetriever.pictures.put(DataSource.toDataSource(path), png.toByteArray());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        service = Robolectric.setupService(player_MediaPlayerService.class);
        Intent bind = new Intent(app, player_MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, player_MediaPlayerService.class), service.onBind(bind));
    }

    /** Gives the playback screen's visualizer a sine wave, as a playing device would. */
    public static void feedVisualizer() {
        Visualizer visualizer = ReflectionHelpers.getField(PlaybackFragment.visualizer, "visualizer");
        ((ShadowVisualizer) org.robolectric.shadow.api.Shadow.extract(visualizer)).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++)
                    waveform[i] = (byte) (128 + 100 * Math.sin(i * 2 * Math.PI / 32));
                return Visualizer.SUCCESS;
            }
        });
    }

    public static void tearDown() throws Exception {
        lyrics.stop();
        PlaybackFragment.mediaPlayer = null;
    }
}
