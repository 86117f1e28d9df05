/*
 * Exercises resource loading end to end against a local HTTP server started for each test on a
 * free port. /config reads the keys from pullParams in the posted JSON, answers with the stored
 * value for each known key, and counts its requests. /files/ serves registered bytes by name or
 * answers 404. serve registers a file and its config; hub initialises the center with the server's
 * config URL and a download implementation. The tests then check loading, local status, md5
 * failure, batch ordering and empty batches through callbacks that wait on latches.
 */
package com.tencent.rdelivery.reshub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tencent.raft.standard.net.IRDownload;
import com.tencent.rdelivery.reshub.api.IBatchCallback;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResHub;
import com.tencent.rdelivery.reshub.api.IResLoadError;
import com.tencent.rdelivery.reshub.api.LocalResStatus;
import com.tencent.rdelivery.reshub.api.ResHubParams;
import com.tencent.rdelivery.reshub.core.ResHubCenter;
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Resources loaded through ResHub's processor chain from a config server and file host on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ResHubLoadTest {

    private HttpServer server;
    /**
     * Set once the server is running and its chosen port is known.
     */
    private String base;
    /** Config value served per resource id. */
    private final Map<String, JSONObject> configs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Atomic because server handler threads increment it while download callbacks read it.
     */
    private final AtomicInteger configRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            try {
                JSONObject req = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONArray keys = req.getJSONObject("pullParams").getJSONArray("keys");
                JSONArray items = new JSONArray();
                for (int i = 0; i < keys.length(); i++) {
                    // Keys with no configured value are left out of the reply instead of being
                    // answered with null.
                    JSONObject value = configs.get(keys.getString(i));
                    if (value != null) {
                        // The config value travels as a JSON string inside each item, not as a
                        // nested object.
                        items.put(new JSONObject().put("key", keys.getString(i)).put("value", value.toString()));
                    }
                }
                configRequests.incrementAndGet();
                reply(exchange, new JSONObject().put("code", 0).put("configs", items).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Any parse failure is answered with status 200 and an empty body.
                reply(exchange, new byte[0]);
            }
        });
        // substring(7) drops the seven characters of "/files/", so "/files/a.txt" looks up
        // "a.txt"; an unknown name gives null and therefore a 404.
        server.createContext("/files/", exchange -> reply(exchange, files.get(exchange.getRequestURI().getPath().substring(7))));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        if (body == null) {
            // A length of -1 means no response body.
            exchange.sendResponseHeaders(404, -1);
        } else {
            // The declared length matches the body exactly; the stream is closed before the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The url points back at this server's /files/ context, so each download is served from the
     * files map.
     */
    private void serve(String resId, String fileName, byte[] body, String md5, long version, long priority) throws Exception {
        files.put(fileName, body);
        configs.put(resId, new JSONObject().put("version", version).put("url", base + "/files/" + fileName)
                .put("md5", md5).put("priority", priority));
    }

    private IResHub hub(String appId, IRDownload download) {
        // Each test passes its own app id (for example app-md5), which places that test's files
        // under its own directory, as the md5 test's path reshub/app-md5/default/... shows.
        ResHubCenter.init(RuntimeEnvironment.getApplication(),
                new ResHubParams("1.0", "user1", false, Collections.emptyMap(), base + "/config"), download, null, null);
        return ResHubCenter.a(appId, "key");
    }

    private static String md5(byte[] data) throws Exception {
        // Two lowercase hex digits per byte, giving 32 characters for an MD5.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Waits for one load's result. */
    private static class Result implements IResCallback {
        /**
         * Counted down once on completion; await fails the test if that takes more than 30
         * seconds.
         */
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        IRes res;
        IResLoadError error;

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onComplete(boolean isSuccess, IRes result, IResLoadError error) {
            success = isSuccess;
            res = result;
            this.error = error;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue("load finished", done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void loadLatestDownloadsUnzipsAndStoresTheResource() throws Exception {
        byte[] archive = zip("kuikly_dynamic/main.js", "bundle v3");
        // The md5 is taken over the zip bytes exactly as served, so the check passes.
        serve("bundle", "bundle.zip", archive, md5(archive), 3, 0);
        IResHub hub = hub("app-load", new ResHubDefaultDownloadImpl());

        Result result = new Result();
        hub.loadLatest("bundle", result);
        result.await();

        assertTrue(String.valueOf(result.error), result.success);
        // Even a successful load carries an error object, with code 0.
        assertEquals(0, result.error.code());
        // For an archive, resPath is the directory the zip was unpacked into.
        File unpacked = new File(result.res.getResPath(), "kuikly_dynamic/main.js");
        assertEquals("bundle v3", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        assertEquals(result.res.getResPath(), hub.getLatest("bundle").getResPath());
    }

    /** Waits for one batch's result. */
    private static class Batch implements IBatchCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        final Map<String, IRes> results = new HashMap<>();

        @Override
        public void onBatchProgress(int completedCount, int totalCount, float progress) {
        }

        @Override
        public void onBatchComplete(boolean isSuccess, Map<String, ? extends IRes> res,
                                    Map<String, ? extends IResLoadError> errors) {
            success = isSuccess;
            results.putAll(res);
            done.countDown();
        }

        Batch await() throws InterruptedException {
            assertTrue("batch finished", done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void localStatusFollowsTheFetchedAndLoadedVersions() throws Exception {
        byte[] v1 = "v1".getBytes(StandardCharsets.UTF_8);
        serve("theme", "theme.json", v1, md5(v1), 1, 0);
        IResHub hub = hub("app-status", new ResHubDefaultDownloadImpl());
        // Before any fetch, the hub knows nothing of the resource.
        assertEquals(LocalResStatus.NOT_EXIST, hub.getResStatus("theme"));

        Batch fetched = new Batch();
        hub.batchFetchConfig(Set.of("theme"), fetched);
        fetched.await();
        assertTrue(fetched.success);
        // Fetching only the config yields a resource with an empty path and status NEED_DOWNLOAD.
        assertEquals("", fetched.results.get("theme").getResPath());
        assertEquals(LocalResStatus.NEED_DOWNLOAD, hub.getResStatus("theme"));

        Result loaded = new Result();
        hub.loadLatest("theme", loaded);
        loaded.await();
        assertEquals(LocalResStatus.GOOD, hub.getResStatus("theme"));

        byte[] v2 = "v2".getBytes(StandardCharsets.UTF_8);
        // Serving version 2 and refetching makes the local copy stale: NEED_UPDATE, getLatest
        // gives null, while get still returns the version 1 path.
        serve("theme", "theme.json", v2, md5(v2), 2, 0);
        Batch refetched = new Batch();
        hub.batchFetchConfig(Set.of("theme"), refetched);
        refetched.await();
        assertEquals(LocalResStatus.NEED_UPDATE, hub.getResStatus("theme"));
        assertNull(hub.getLatest("theme"));
        assertEquals(loaded.res.getResPath(), hub.get("theme").getResPath());
    }

    @Test
    public void aFileThatFailsItsMd5CheckIsDeletedAndTheLoadFails() throws Exception {
        byte[] body = "tampered".getBytes(StandardCharsets.UTF_8);
        // The advertised md5 belongs to different bytes, so the check fails after download.
        serve("words", "words.txt", body, md5("original".getBytes(StandardCharsets.UTF_8)), 1, 0);
        IResHub hub = hub("app-md5", new ResHubDefaultDownloadImpl());

        Result result = new Result();
        hub.loadLatest("words", result);
        result.await();

        assertFalse(result.success);
        assertNull(result.res);
        assertEquals(205, result.error.code());
        assertEquals(Integer.valueOf(2006), result.error.subErrorCode());
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The failed file is removed from reshub/<app id>/default/<resource>/<version>/, and get
        // finds nothing.
        assertFalse(new File(dir, "reshub/app-md5/default/words/1/words.txt").exists());
        assertNull(hub.get("words"));
    }

    @Test
    public void batchLoadWaitsForEveryConfigBeforeDownloading() throws Exception {
        byte[] a = "first".getBytes(StandardCharsets.UTF_8);
        byte[] b = "second".getBytes(StandardCharsets.UTF_8);
        serve("res-a", "a.txt", a, md5(a), 1, 1);
        serve("res-b", "b.txt", b, md5(b), 1, 9);
        // Records the config request count at each download start; synchronized because downloads
        // may run on different threads.
        List<Integer> configsSeenAtDownload = Collections.synchronizedList(new ArrayList<>());
        ResHubDefaultDownloadImpl http = new ResHubDefaultDownloadImpl();
        // Wraps the real download so each download start is recorded before the bytes are fetched.
        IResHub hub = hub("app-batch", (url, savePath, callback) -> {
            configsSeenAtDownload.add(configRequests.get());
            http.download(url, savePath, callback);
        });
        // The flag is set on the shared center, so the finally block resets it even if the batch
        // fails.
        ResHubCenter.INSTANCE.setEnableBatchPriorityCallDownload(true);

        Batch batch = new Batch();
        try {
            // The empty id is ignored: it is absent from the results checked below.
            hub.batchLoadLatest(new HashSet<>(List.of("res-a", "res-b", "")), batch);
            batch.await();
        } finally {
            ResHubCenter.INSTANCE.setEnableBatchPriorityCallDownload(false);
        }

        assertTrue(batch.success);
        assertEquals(Set.of("res-a", "res-b"), batch.results.keySet());
        // The counter already stood at 2 when each download started, so both config requests had
        // finished before either download began.
        assertEquals(List.of(2, 2), configsSeenAtDownload);
        // For a plain file, resPath is the file itself and is read directly.
        assertEquals("second", new String(Files.readAllBytes(new File(batch.results.get("res-b").getResPath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void aBatchWithOnlyEmptyIdsCompletesAtOnce() {
        IResHub hub = hub("app-empty", new ResHubDefaultDownloadImpl());

        Batch batch = new Batch();
        hub.batchLoad(new HashSet<>(List.of("")), batch);

        // The latch is already at zero when batchLoad returns, so the completion callback ran
        // synchronously, without await.
        assertEquals(0, batch.done.getCount());
        assertTrue(batch.success);
    }
}
