package com.tencent.foundation.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.portfolio.common.utils.JsonModelRequest;
import com.tencent.portfolio.common.utils.RequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The plug-in's request path: a JsonModelRequest sends what a RequestBuilder builds through the
 * dispatcher's worker and HttpConnection (over the HTTP transport) to a local server; the JSON
 * reply becomes the model on the caller's thread, and a server error or a bad body reaches the
 * error callback instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {

    /** The reply's model, as the plug-in's JSON models are written. */
    public static class Calendar {
        public int code;
        public String date;
        public List<String> events;
    }

    private HttpServer server;
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int i = Math.min(hits.getAndIncrement(), bodies.size() - 1);
            byte[] body = bodies.get(i).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(statuses.get(i), body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appstock/calendar/getList?date=2024-01-02";
    }

    /** Sends one request the way the plug-in's screens do and runs the main looper until it ends. */
    private List<Object> send() throws InterruptedException {
        final String base = url();
        RequestBuilder builder = new RequestBuilder() {
            @Override
            protected String getBaseUrl() {
                return base;
            }
        };
        final List<Object> outcome = new ArrayList<>();
        new JsonModelRequest<Calendar>().send(builder, Calendar.class, new JsonModelRequest.ResponseListener<Calendar>() {
            @Override
            public void onSuccess(Calendar result, RequestDispatcher.Request request) {
                outcome.add(result);
            }

            @Override
            public void onError(int requestCode, int errorCode, String errorMessage, RequestDispatcher.Request request) {
                outcome.add(new int[]{requestCode, request.resultCode, request.errorCode, errorCode});
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void jsonReplyBecomesTheModel() throws Exception {
        statuses.add(200);
        bodies.add("{\"code\":0,\"msg\":\"\",\"date\":\"2024-01-02\",\"events\":[\"CPI\",\"PMI\"]}");

        List<Object> outcome = send();

        assertEquals(1, outcome.size());
        Calendar calendar = (Calendar) outcome.get(0);
        assertEquals("2024-01-02", calendar.date);
        assertEquals(2, calendar.events.size());
        assertEquals("PMI", calendar.events.get(1));
    }

    @Test
    public void serverErrorAndBadBodyReachTheErrorCallback() throws Exception {
        statuses.add(500);
        bodies.add("{\"code\":0}");
        statuses.add(200);
        bodies.add("<html>maintenance</html>");

        List<Object> error = send();
        assertEquals(1, error.size());
        int[] codes = (int[]) error.get(0);
        // a failed request: the dispatcher's result or connection code is set
        assertTrue(codes[1] != 0 || codes[2] != 0);

        List<Object> bad = send();
        assertEquals(1, bad.size());
        codes = (int[]) bad.get(0);
        // the body was read but is no model: the dispatcher's "bad content" code
        assertEquals(-12, codes[1]);
        assertEquals(2, hits.get());
    }
}
