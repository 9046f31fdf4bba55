// Stand-in for the device's media file reader: a song file's embedded picture is the one that the
// host gave that song's path; files of other paths have none.
package standin;

import android.media.MediaMetadataRetriever;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaMetadataRetriever.class)
public class HostMediaRetriever extends ShadowMediaMetadataRetriever {
    static final Map<DataSource, byte[]> pictures = new ConcurrentHashMap<>();

    @Implementation
    protected byte[] getEmbeddedPicture() {
        DataSource source = ReflectionHelpers.getField(this, "dataSource");
        return source == null ? null : pictures.get(source);
    }
}
