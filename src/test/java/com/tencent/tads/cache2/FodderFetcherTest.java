/*
 * Runs an ad creative fetcher against a local HTTP server whose first answer stops after half of a
 * 4096-byte body, then checks that the saved file still ends up whole. The server counts requests.
 * On the first request it writes up to byte 2048, and on later requests it writes to the end. With
 * honourRange it answers 206 from the requested offset, and without it it answers 200 with the
 * whole body. Both cases must end with one download callback, progress 4096 and a saved file equal
 * to the body.
 */
package com.tencent.tads.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tads.utility.TadUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An H5 creative whose first download breaks off half way is resumed from the bytes already saved,
 * or fetched again whole when the server answers the Range with 200.
 */
@RunWith(RobolectricTestRunner.class)
public class FodderFetcherTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // Stopping with no delay frees the port that the test bound.
            server.stop(0);
        }
    }

    @Test
    public void interruptedDownloadResumesFromSavedBytesAndCompletes() throws Exception {
        fetchAfterBreakOff(true);
    }

    @Test
    public void interruptedDownloadRestartsWhenServerIgnoresRange() throws Exception {
        fetchAfterBreakOff(false);
    }

    private void fetchAfterBreakOff(final boolean honourRange) throws Exception {
        TadUtil.setContext(RuntimeEnvironment.getApplication());
        final byte[] body = new byte[4096];
        for (int i = 0; i < body.length; i++) {
            // Byte i holds i mod 256, so bytes written at a wrong offset show up in the final
            // array compare.
            body[i] = (byte) i;
        }
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // The Range header is read only when it is honoured. For example, "bytes=2048-" loses
            // its prefix and its trailing dash to give 2048. Otherwise the header is never parsed
            // and may be absent.
            int from = honourRange ? Integer.parseInt(range.substring("bytes=".length(), range.length() - 1)) : 0;
            // The declared length covers the rest of the body, so the first answer sends fewer
            // bytes than it promised and the client gets a short read.
            exchange.sendResponseHeaders(honourRange ? 206 : 200, body.length - from);
            OutputStream out = exchange.getResponseBody();
            // The first answer breaks off after half of the body.
            int to = requests.getAndIncrement() == 0 ? body.length / 2 : body.length;
            // On the second request in the Range case this runs from 2048 to 4096 and writes the
            // missing 2048 bytes.
            out.write(body, from, to - from);
            out.flush();
            exchange.close();
        });
        server.start();

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/h5.zip";
        TadFodderItem item = new TadFodderItem(TadUtil.toMd5(url), null, url);
        item.fileSize = body.length;
        item.insertRecord();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File path = new File(dir, "h5.zip");
        File tmpPath = new File(dir, "h5.zip.tmp");
        final List<String> downloaded = new ArrayList<String>();

        // run() is called on the test thread, so every request is done before the asserts.
        new FodderFetcher(null, item, path.getPath(), tmpPath.getPath(), null, 2,
                new FodderFetcher.FetchCallback() {
                    @Override
                    public void onDownloaded(String str) {
                        downloaded.add(str);
                    }
                }).run();

        assertEquals(1, downloaded.size());
        assertEquals(body.length, item.progress);
        assertArrayEquals(body, Files.readAllBytes(path.toPath()));
    }
}
