/*
 * Loads cover images into ImageViews off the UI thread, backed by a memory cache and a disk cache.
 * displayImage records the latest key for each view and shows a memory-cache hit at once.
 * Otherwise it submits a PhotosLoader to a pool of five threads. loadBitmap tries the disk cache
 * first, then downloads https keys or extracts the embedded picture of a local media file, writing
 * the bytes to disk before decoding them downsampled. The result is posted to the activity's UI
 * thread through PhotoDisplayer, and isViewReused drops any result for a key the view no longer
 * shows.
 */
package braberex.DJMUsicPlayer.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import braberex.DJMUsicPlayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Must be an Activity: PhotosLoader casts it to post results on the UI thread.
     */
    Context context;
    ExecutorService executor;
    Random random;
    DiskCache diskCache;
    MemoryCache memoryCache = new MemoryCache();
    /**
     * Holds the latest key requested per view. Worker threads read it while displayImage writes
     * it, and the weak keys let discarded views be collected.
     */
    private Map<ImageView, String> imageUrls = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * The value "none" turns on the memory cache and the placeholder image. Other values leave the
     * view as it is while loading and show a tinted record icon on failure.
     */
    public String displayMode = "none";
    final int placeholderRes = R.drawable.player_ic_default;

    class PhotoToLoad {
        public ImageView imageView;
        public String url;

        public PhotoToLoad(String u, ImageView v) {
            this.url = u;
            this.imageView = v;
        }
    }

    class PhotosLoader implements Runnable {
        // Outer loader, reached from PhotoDisplayer
        final ImageLoader imageLoader = ImageLoader.this;
        PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        public void run() {
            // Skips loading entirely when the view was given another key while this task waited in
            // the queue.
            if (ImageLoader.this.isViewReused(this.photoToLoad)) {
                return;
            }
            Bitmap bmp = ImageLoader.this.loadBitmap(this.photoToLoad.url);
            if (ImageLoader.this.displayMode.contains("none")) {
                if (this.photoToLoad.url != null) {
                    ImageLoader.this.memoryCache.put(this.photoToLoad.url, bmp);
                }
            }
            // Catches a new key assigned during the load. PhotoDisplayer checks once more on the
            // UI thread.
            if (ImageLoader.this.isViewReused(this.photoToLoad)) {
                return;
            }
            ((Activity) ImageLoader.this.context).runOnUiThread(new PhotoDisplayer(this, bmp));
        }
    }

    public ImageLoader(Context context) {
        this.context = context;
        this.diskCache = new DiskCache(context);
        this.executor = Executors.newFixedThreadPool(5);
        this.random = new Random();
    }

    /**
     * A first pass reads only the bounds, and a second decodes with a power-of-two sample size.
     * For example, 1000x600 halves to 500x300 (scale 2), then to 250x150 (scale 4); the next
     * halving gives 125 < 128, so it decodes at scale 4. A 200x200 image stays at scale 1.
     */
    private Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int REQUIRED_SIZE = 128;
            int scale = 1;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            // Double the sample size while both halved sides stay at least REQUIRED_SIZE
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    try (FileInputStream in = new FileInputStream(f)) {
                        return BitmapFactory.decodeStream(in, null, o2);
                    }
                } else {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }
            }
        } catch (IOException e) {
            // A missing or unreadable cache file returns null, which the callers treat as a cache
            // miss.
            return null;
        }
    }

    /**
     * Chooses the source by key. A null key gives the default drawable, and keys containing
     * "all_playlist" or "player_folder" give null so the displayer's fallback applies. Keys
     * containing "https" are downloaded, and any other key is read as a local media path.
     */
    private Bitmap loadBitmap(String pathName) {
        if (pathName == null) {
            return BitmapFactory.decodeResource(Resources.getSystem(), R.drawable.player_ic_default);
        } else if (pathName.contains("all_playlist") || pathName.contains("player_folder")) {
            return null;
        } else {
            if (pathName.contains("https")) {
                File f = this.diskCache.getFile(pathName);
                Bitmap b = decodeFile(f);
                if (b != null) {
                    return b;
                }
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(pathName).openConnection();
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    con.setInstanceFollowRedirects(true);
                    // The response is streamed into the cache file and decoded from there, so a
                    // download also fills the disk cache.
                    try (InputStream is = con.getInputStream(); FileOutputStream os = new FileOutputStream(f)) {
                        StreamUtils.copyStream(is, os);
                    } finally {
                        con.disconnect();
                    }
                    return decodeFile(f);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    // A download that broke off leaves no partial file in the cache.
                    f.delete();
                    if (ex instanceof OutOfMemoryError) {
                        // Empties the memory cache to free bitmaps after running out of memory;
                        // the request still returns null.
                        this.memoryCache.clear();
                    }
                    return null;
                }
            } else {
                File f = this.diskCache.getFile(pathName);
                Bitmap b = decodeFile(f);
                if (b != null) {
                    return b;
                }
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    byte[] data;
                    try {
                        // A path that can't be opened as media throws here, and the catch below
                        // turns that into null.
                        mmr.setDataSource(pathName);
                        data = mmr.getEmbeddedPicture();
                    } finally {
                        mmr.release();
                    }
                    // With no embedded artwork, nothing is written, so the next request for this
                    // path extracts again.
                    if (data != null) {
                        try (FileOutputStream outputStream = new FileOutputStream(f)) {
                            outputStream.write(data);
                        }
                        return decodeFile(f);
                    }
                    return null;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    if (!(ex instanceof OutOfMemoryError)) {
                        return null;
                    }
                    this.memoryCache.clear();
                    return null;
                }
            }
        }
    }

    private void queuePhoto(String url, ImageView imageView) {
        this.executor.submit(new PhotosLoader(new PhotoToLoad(url, imageView)));
    }

    /**
     * Registers the key before queueing, because the loader's reuse checks compare against this
     * map. A memory hit is shown synchronously and queues no task.
     */
    public void displayImage(String url, ImageView imageView) {
        this.imageUrls.put(imageView, url);
        Bitmap bitmap = null;
        if (this.displayMode.equals("none")) {
            bitmap = this.memoryCache.get(url);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        queuePhoto(url, imageView);
        if (this.displayMode.equals("none")) {
            imageView.setImageResource(this.placeholderRes);
        }
    }

    /**
     * Returns true when the view has no key or a different one. For example, a list row recycled
     * from key A to key B makes A's pending result stale.
     */
    boolean isViewReused(PhotoToLoad photoToLoad) {
        String tag = this.imageUrls.get(photoToLoad.imageView);
        if (tag == null || !tag.equals(photoToLoad.url)) {
            return true;
        }
        return false;
    }
}
