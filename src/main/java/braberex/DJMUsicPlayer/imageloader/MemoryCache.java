package braberex.DJMUsicPlayer.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps decoded pictures by URL, dropping the least recently used ones past about 4 MB.
 */
public class MemoryCache {
    /**
     * The budget is in bytes because sizeOf returns byte counts: 4 × 1024 × 1024 = 4,194,304.
     */
    static final int MAX_BYTES = 4 * 1024 * 1024;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(MAX_BYTES) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            // A 500×500 ARGB_8888 bitmap counts as 1,000,000 bytes.
            return bitmap.getByteCount();
        }
    };

    public Bitmap get(String url) {
        // LruCache throws on null keys, so a null URL is answered here.
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        // LruCache rejects null values, so a missing bitmap is simply not stored.
        if (bitmap != null) cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
