/*
 * Drives TPAsyncRequest against a local HttpServer that the host rules put in place of the quote
 * server. The server answers from queued status and body pairs, counting hits. The tests cover
 * three cases: a market-status sync that changes open markets and reaches the listeners, failed
 * syncs that leave the status untouched without blocking the next sync, and a cached list answer
 * served without a second network hit. Callbacks arrive on the main looper, which the helpers idle
 * while polling.
 */
package com.tencent.foundation.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.data.MarketsStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The market-status sync, as the app's timer runs it: a TPAsyncRequest to the quote server (here a
 * local server the host rules point at), parsed on the request's thread and handed to the status
 * holder on the main thread, whose listeners hear which markets opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TPAsyncRequestTest {

    /**
     * Each array entry starts with a timestamp followed by pipe-separated market_state_label
     * segments; here SH and SZ are open, HK is closed, and the commodity entry is open.
     */
    private static final String STATUS_BODY = "{\"marketStat\":[\"2024-01-02 10:00:01|NEWSH_open_交易中|NEWSZ_open_交易中|NEWHK_close_已收盘\"],"
            + "\"globalCommodityStat\":[\"2024-01-02 10:00:01|CMXM_open_交易中\"]}";

    private HttpServer server;
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * The handler indexes both lists by hit count, clamped to the last entry, so any request
     * beyond the queue repeats the last answer.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // attach sets the application contexts, config and login module before any request code
        // reads them.
        BaseAppSetup.attach();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int i = hits.getAndIncrement();
            byte[] body = bodies.get(Math.min(i, bodies.size() - 1)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(statuses.get(Math.min(i, statuses.size() - 1)), body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Hashtable<String, String> rules = new Hashtable<>();
        // Maps the quote server's host to the local server, so a URL built from getQtServer
        // reaches this port.
        rules.put(DomainManager.INSTANCE.getQtServer(), "http://127.0.0.1:" + server.getAddress().getPort());
        TPHostDelegate.bindHostRules(rules);
    }

    @After
    public void stopServer() {
        // Clears the rules so that later tests do not resolve the quote server to a stopped
        // server.
        TPHostDelegate.bindHostRules(null);
        server.stop(0);
    }

    private void answer(int status, String body) {
        statuses.add(status);
        bodies.add(body);
    }

    /** Runs the main looper until done, or for 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for at most 10 s, and idles the main looper each time so that
        // callbacks posted there run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets 300 ms of callbacks arrive. */
    private static void settle() throws InterruptedException {
        // 15 rounds of 20 ms give about 300 ms for any late or repeated callback to show up.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void marketStatusSyncReachesTheListeners() throws Exception {
        answer(200, STATUS_BODY);
        // Starts with every market closed, so the sync's open SH and SZ count as a change.
        MarketsStatus.shared().setMarketsStatue("2024-01-02 09:00:00|NEWSH_close_未开盘|NEWSZ_close_未开盘|NEWHK_close_未开盘");
        List<boolean[]> changes = new ArrayList<>();
        MarketsStatus.MarketStatucChangedListener listener = changes::add;
        MarketsStatus.shared().addMarketStatusChangedListener(listener);

        MarketsStatus.shared().syncMarketStatus();
        waitFor(() -> !changes.isEmpty());

        // A single sync must notify the listener exactly once.
        assertEquals(1, changes.size());
        assertTrue(changes.get(0)[MarketsStatus.MARKET_TYPE_SH]);
        assertTrue(MarketsStatus.shared().shMarketOpen);
        assertTrue(MarketsStatus.shared().isMarketOpen(14, MarketsStatus.FU_STOCK_TYPE_CMXM));
        assertEquals("2024-01-02 10:00:01", MarketsStatus.shared().refreshTime);
        // Removes the listener so that the shared MarketsStatus does not keep it into later tests.
        MarketsStatus.shared().removeMarketStatusChangedListener(listener);
    }

    @Test
    public void serverErrorAndBadBodyKeepTheStatusAndLetTheNextSyncGo() throws Exception {
        // Queues three answers served in order: a server error, a non-JSON body, then a valid
        // status with a newer time.
        answer(500, "busy");
        answer(200, "<html>not json</html>");
        answer(200, STATUS_BODY.replace("2024-01-02 10:00:01", "2024-01-02 10:05:00"));
        // Whatever refreshTime the shared status held before; neither failure may change it.
        String before = MarketsStatus.shared().refreshTime;

        // a failed sync clears the in-flight flag (failure branch), so the timer's next sync goes out
        for (int round = 1; round <= 3; round++) {
            final int expected = round;
            // Keeps calling syncMarketStatus on each poll until the server has seen this round's
            // request; a call made while one is in flight must not produce a second request.
            waitFor(() -> {
                if (hits.get() >= expected) {
                    return true;
                }
                MarketsStatus.shared().syncMarketStatus();
                return false;
            });
            // After the error and the bad body rounds, refreshTime must still equal the earlier
            // value.
            if (round < 3) {
                settle();
                assertEquals(before, MarketsStatus.shared().refreshTime);
            }
        }
        waitFor(() -> "2024-01-02 10:05:00".equals(MarketsStatus.shared().refreshTime));
        // Three hits in all: the repeated sync calls during polling sent no extra requests.
        assertEquals(3, hits.get());
        assertEquals("2024-01-02 10:05:00", MarketsStatus.shared().refreshTime);
    }

    /** A request of a list that takes its cached copy alone when it has one (the news lists' way). */
    private static class ListRequest extends TPAsyncRequest {
        ListRequest(TPAsyncRequestCallback callback) {
            super(callback);
        }

        @Override
        public Object inThreadParseResponseData(int iCache, String data) {
            try {
                return new org.json.JSONObject(data).getJSONArray("list").getString(0);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Test
    public void cachedCopyAloneAnswersWithoutTheNetwork() throws Exception {
        // Only one answer is queued and it is counted, so a second network hit would show in hits.
        answer(200, "{\"list\":[\"first\"]}");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions thrown on other threads, such as the request's worker, which would
        // otherwise go unseen by the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            List<AsyncRequestStruct> done = new ArrayList<>();
            List<AsyncRequestStruct> failed = new ArrayList<>();
            TPAsyncRequest.TPAsyncRequestCallback callback = new TPAsyncRequest.TPAsyncRequestCallback() {
                @Override
                public void onRequestComplete(AsyncRequestStruct req) {
                    done.add(req);
                }

                @Override
                public void onReqeustFailed(AsyncRequestStruct req) {
                    failed.add(req);
                }
            };
            // Built from the quote server host, so the host rules send it to the local server.
            String url = DomainManager.INSTANCE.getQtServer() + "/list?chlid=1";
            for (int i = 0; i < 2; i++) {
                AsyncRequestStruct req = new AsyncRequestStruct();
                req.url = url;
                req.needCacheData = true;
                req.cacheKey = url;
                // With a cache key and no request when a cache exists, the first request goes to
                // the network and stores the result, and the second is answered from that stored
                // copy alone.
                req.doRequestWhenHasCache = false;
                new ListRequest(callback).doRequest(req);
                final int n = i + 1;
                // Waits for this request's callback before starting the next, so the second
                // request finds the cached copy.
                waitFor(() -> done.size() + failed.size() >= n);
            }
            settle();

            assertEquals(0, failed.size());
            assertEquals(2, done.size());
            assertEquals("first", done.get(1).reqResultObj);
            // oriCache marks the second result as coming from the cache.
            assertTrue(done.get(1).oriCache);
            assertEquals(1, hits.get());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores the previous handler even if an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
