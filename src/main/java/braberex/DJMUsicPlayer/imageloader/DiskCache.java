/*
 * Picks one cache directory (external storage when it is mounted, else the app's internal cache),
 * creating it if absent, and maps each key string to a file in it.
 */
package braberex.DJMUsicPlayer.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {
    private File cacheDir;

    public DiskCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "TTImages_cache");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    public File getFile(String url) {
        // The file name is the key's hashCode in decimal, so it can be negative, and the file may
        // not exist yet.
        return new File(this.cacheDir, String.valueOf(url.hashCode()));
    }
}
