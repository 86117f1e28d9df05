package com.tencent.portfolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.ImageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ImageLoader as the community lists use it: an avatar URL is fetched once from the server, decoded
 * at the size asked for, cut to a circle and handed to the callback; the next load of it comes from the memory
 * cache at once, and after the memory is cleared from the disk cache, never from the server again.
 * A local picture (the gallery's way) is decoded off the main thread and kept under its path.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        BaseAppSetup.attach();
        Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Bitmap await(List<Bitmap> delivered) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered.isEmpty() ? null : delivered.get(0);
    }

    @Test
    public void avatarIsFetchedOnceThenServedFromTheCaches() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar/42.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        List<Bitmap> delivered = new ArrayList<>();
        ImageLoader.ImageLoaderCallback callback = (bitmap, imageView, u) -> {
            imageView.setImageBitmap(bitmap);
            delivered.add(bitmap);
        };

        assertNull(ImageLoader.loadImage(url, view, callback, true, true, true, 0, 50, 50));
        Bitmap first = await(delivered);

        assertNotNull(first);
        // 200x120 asked at 50x50 is sampled by 2 (100x60), then cut to a 60x60 circle
        assertEquals(60, first.getWidth());
        assertEquals(60, first.getHeight());
        assertSame(first, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(1, hits.get());

        // the next load is answered at once from memory, with no callback and no request
        delivered.clear();
        assertSame(first, ImageLoader.loadImage(url, view, callback, true, true, true, 0, 50, 50));

        // with the memory emptied, the disk cache answers
        ImageCache.shared().clearMemoryCache();
        assertNull(ImageLoader.loadImage(url, view, callback, true, true, true, 0, 50, 50));
        Bitmap fromDisk = await(delivered);
        assertNotNull(fromDisk);
        assertEquals(60, fromDisk.getWidth());
        assertEquals(1, hits.get());
    }

    @Test
    public void localPictureIsDecodedAndKeptUnderItsPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        List<Bitmap> delivered = new ArrayList<>();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        assertNull(ImageLoader.loadImage(file.getPath(), view, (bitmap, imageView, u) -> delivered.add(bitmap),
                true, false, false, 0, 100, 100));
        Bitmap bitmap = await(delivered);

        assertNotNull(bitmap);
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
        // the gallery looks a shown picture up by its path
        assertSame(bitmap, ImageCache.shared().getBitmapFromMemCache(file.getPath()));
        assertEquals(0, hits.get());
    }

    @Test
    public void aWideBannerIsNotSampledBelowTheRequestedHeight() {
        BitmapFactory.Options banner = new BitmapFactory.Options();
        banner.outWidth = 1600;
        banner.outHeight = 200;
        // asked at 400x200: halving would leave it 100 high, so it is decoded whole
        assertEquals(1, ImageLoader.calculateInSampleSize(banner, 400, 200));
    }
}
