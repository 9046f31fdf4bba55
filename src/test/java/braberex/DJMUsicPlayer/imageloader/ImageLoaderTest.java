/*
 * Checks that ImageLoader downloads a picture from a local HTTP server, scales it, caches it and
 * puts it into an ImageView, that failures and rebound views end with the right picture, and that
 * MemoryCache evicts the least recently used entry when full. Each load queues displayImage calls,
 * shuts the loader's executor down and waits for it, so a loader serves one batch and the tests
 * make a new loader for each later load.
 */
package braberex.DJMUsicPlayer.imageloader;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import braberex.DJMUsicPlayer.AppTest;
import braberex.DJMUsicPlayer.R;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends AppTest {

    /**
     * Serves a blank 600 by 600 PNG at /https/a.png and returns its URL; the port is read back
     * from the server, which was bound to port 0 so the system picks a free one.
     */
    static String serve(HttpServer server) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/https/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/https/a.png";
    }

    ImageView load(ImageLoader loader, String... urls) throws Exception {
        return into(new ImageView(home), loader, urls);
    }

    ImageView into(ImageView view, ImageLoader loader, String... urls) throws Exception {
        for (String url : urls) loader.displayImage(url, view);
        // After shutdown the executor takes no more tasks, so a loader passed here cannot serve a
        // later load; the wait fails the test after 20 seconds.
        loader.executor.shutdown();
        assertTrue(loader.executor.awaitTermination(20, TimeUnit.SECONDS));
        idle();
        return view;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void downloadsScalesCachesAndShows() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = serve(server);
        ImageLoader loader = new ImageLoader(home);
        Bitmap b = shown(load(loader, url));
        // The 600-pixel image is shown 150 pixels wide, a quarter, and the very bitmap shown is
        // the one cached under the URL.
        assertEquals(150, b.getWidth());
        assertSame(b, loader.memoryCache.get(url));
        ImageView again = new ImageView(home);
        // A second view gets the cached bitmap at once, without waiting on the executor.
        loader.displayImage(url, again);
        assertSame(b, shown(again));
        server.stop(0);
        // Counts open file descriptors, then loads 20 times with the server stopped; each load
        // must still show the 150-pixel picture and fewer than 20 new descriptors may remain.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) assertEquals(150, shown(load(new ImageLoader(home), url)).getWidth());
        assertTrue(new File("/proc/self/fd").list().length < open + 20);
    }

    @Test
    public void reboundViewAndFailuresGetNoOldPicture() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = serve(server);
        ImageLoader loader = new ImageLoader(home);
        loader.displayMode = "grid";
        // In grid mode the good URL is followed by a missing file on the same view; the view ends
        // with a 48-pixel tinted picture.
        ImageView view = load(loader, url, "/none.mp3");
        assertEquals(48, shown(view).getWidth());
        assertNotNull(view.getImageTintList());
        ImageLoader grid = new ImageLoader(home);
        grid.displayMode = "grid";
        // Rebinding the same view to a successful load clears the tint and sets fit-center.
        assertEquals(150, shown(into(view, grid, url)).getWidth());
        assertNull(view.getImageTintList());
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
        server.stop(0);
        Bitmap placeholder = BitmapFactory.decodeResource(home.getResources(), R.drawable.player_ic_default);
        // With the server down and both sources failing, the view shows the default icon.
        assertTrue(shown(load(new ImageLoader(home), url + "x", "/none.mp3")).sameAs(placeholder));
    }

    @Test
    public void memoryCacheKeepsRecentWithinMaxBytes() {
        MemoryCache cache = new MemoryCache();
        // At 4 bytes per ARGB_8888 pixel a row of 512 is 2048 bytes, so MAX_BYTES / 4096 rows make
        // a bitmap of half the cache limit, and two of them fill it.
        Bitmap half = Bitmap.createBitmap(512, MemoryCache.MAX_BYTES / 4096, Bitmap.Config.ARGB_8888);
        cache.put("a", half);
        cache.put("b", half);
        cache.put("n", null);
        // Reading a makes b the least recently used, so adding c evicts b and keeps a.
        assertSame(half, cache.get("a"));
        cache.put("c", half);
        assertNull(cache.get("b"));
        assertSame(half, cache.get("a"));
        // A null key gives null rather than failing.
        assertNull(cache.get(null));
        cache.clear();
        assertNull(cache.get("c"));
    }
}
