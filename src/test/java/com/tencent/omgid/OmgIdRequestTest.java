/*
 * Plays the id service with a local HttpServer and records each request it gets, so every test can
 * check the order of the request's steps as well as its result. The reply depends on the raw
 * query: none is the rand step, one holding "k=" is the key step, and any other is the fetch. Each
 * test starts the request, then waits on a latch that the result callback counts down, so a
 * callback that never comes fails after 20 seconds rather than hanging. resetStorage runs before
 * and after each test, so no server, host url or storage singleton carries over to the next one.
 */
package com.tencent.omgid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.store.UnifiedStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Device ids, as the boss reporter asks for them: the id request verifies itself with the id
 * service (rand, then key), fetches both ids, stores them, and hands the new id to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OmgIdRequestTest {

    private HttpServer server;

    /** The storage singleton keeps the first test's context; each test starts and leaves it unset. */
    @Before
    @After
    public void resetStorage() throws Exception {
        OMGIDSdk.hostUrl = "";
        // Null in the first test's @Before, since no server exists yet.
        if (server != null) {
            server.stop(0);
        }
        // The static field is private, so reflection clears it; the next getInstance then builds
        // storage on the current test's context.
        Field instance = UnifiedStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Same as LocalIdCheckerTest.validId: the 32 hex characters are written as 8-4-4-4-12 with
     * dashes for the CRC16, then the first four checksum characters go where the dashes were,
     * giving 36 characters.
     */
    private static String validId(String hex32) {
        String uuid = hex32.substring(0, 8) + "-" + hex32.substring(8, 12) + "-" + hex32.substring(12, 16) + "-"
                + hex32.substring(16, 20) + "-" + hex32.substring(20, 32);
        String crc = CRC16.calculate(uuid);
        return hex32.substring(0, 8) + crc.charAt(0) + hex32.substring(8, 12) + crc.charAt(1)
                + hex32.substring(12, 16) + crc.charAt(2) + hex32.substring(16, 20) + crc.charAt(3)
                + hex32.substring(20, 32);
    }

    @Test
    public void theRequestVerifiesFetchesAndStoresBothIds() throws Exception {
        String omgId = validId("0123456789abcdef0123456789abcdef");
        String bizId = validId("fedcba9876543210fedcba9876543210");
        // The returned list is filled on the server's thread as the requests arrive.
        List<String> steps = serve(omgId, bizId);
        Context context = RuntimeEnvironment.getApplication();
        String[] result = new String[3];
        CountDownLatch done = new CountDownLatch(1);
        OMGIDSdk.a(context, "1", "hw", null, "10001", null).a((code, oldId, newId) -> {
            result[0] = String.valueOf(code);
            result[1] = oldId;
            result[2] = newId;
            done.countDown();
        });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The fetch query carries the rand r1 from the first reply.
        assertEquals(List.of("rand", "key", "fetch s=r1"), steps);
        assertEquals("0", result[0]);
        assertEquals(omgId, result[2]);
        // The second id of the fetch reply, from "ohi", is the one found at index 1.
        assertEquals(bizId, UnifiedStorage.getInstance(context).readEntity(1).getOmgId());
    }

    @Test
    public void aServerIdFailingItsChecksumIsNotStoredAndTheRequestFails() throws Exception {
        String good = validId("00112233445566778899aabbccddeeff");
        // The character at 8 is a checksum character; it becomes '1' if it was '0' and '0'
        // otherwise, so it always differs and the checksum no longer matches.
        String broken = good.substring(0, 8) + (good.charAt(8) == '0' ? '1' : '0') + good.substring(9);
        serve(broken, validId("ffeeddccbbaa99887766554433221100"));
        List<Integer> errors = new ArrayList<>();
        // Error codes that reach this listener are collected, so both 814 and 808 can be checked
        // after the callback.
        OMGIDSdk.a(e -> errors.add(e.getErrorCode()));
        Context context = RuntimeEnvironment.getApplication();
        int[] code = new int[1];
        CountDownLatch done = new CountDownLatch(1);
        OMGIDSdk.a(context, "1", "hw", null, null, "wx").a((result, oldId, newId) -> {
            code[0] = result;
            done.countDown();
        });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(-1, code[0]);
        assertTrue(errors.contains(814));
        assertTrue(errors.contains(808));
        OmgIdEntity.OmgIdItem stored = UnifiedStorage.getInstance(context).readEntity(0);
        // Slot 0 may be empty or may hold some other id, but never the broken one.
        assertTrue(stored == null || !broken.equals(stored.getOmgId()));
    }

    @Test
    public void aRefusedRenewedHandshakeStillEndsTheRequest() throws Exception {
        List<String> steps = new ArrayList<>();
        serve((query, exchange) -> {
            String body;
            if (query == null) {
                steps.add("rand");
                body = "{\"rand\":\"r1\"}";
            } else if (query.contains("k=")) {
                // the first key is accepted, the one for the renewed handshake is refused
                steps.add("key " + query.substring(query.lastIndexOf("s=")));
                // Only the key sent with the first rand is accepted: "s=r1" gets ret 0, any other
                // rand gets ret 1.
                body = query.endsWith("s=r1") ? "{\"ret\":0}" : "{\"ret\":1}";
            } else {
                exchange.getRequestBody().readAllBytes();
                steps.add("fetch " + query);
                // Ret 101 with a new rand makes the request redo the key step with s=r2, as the
                // expected steps show.
                body = "{\"ret\":101,\"rand\":\"r2\"}";
            }
            return body;
        });
        int[] code = new int[1];
        CountDownLatch done = new CountDownLatch(1);
        OMGIDSdk.a(RuntimeEnvironment.getApplication(), "1", "hw", null, "10001", null).a((result, oldId, newId) -> {
            code[0] = result;
            done.countDown();
        });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The refused renewed key is the last step: no second fetch follows.
        assertEquals(List.of("rand", "key s=r1", "fetch s=r1", "key s=r2"), steps);
        assertEquals(-1, code[0]);
    }

    /**
     * Serves the normal path: rand r1, an accepted key, then a fetch reply with ret 0 whose "oi"
     * and "ohi" objects carry the two given ids.
     */
    private List<String> serve(String omgId, String bizId) throws Exception {
        List<String> steps = new ArrayList<>();
        serve((query, exchange) -> {
            String body;
            if (query == null) {
                steps.add("rand");
                body = "{\"rand\":\"r1\"}";
            } else if (query.contains("k=")) {
                steps.add("key");
                body = "{\"ret\":0}";
            } else {
                // The posted body is read in full before the reply is written.
                exchange.getRequestBody().readAllBytes();
                steps.add("fetch " + query);
                body = "{\"ret\":0,\"ad\":\"a\",\"oi\":{\"id\":\"" + omgId + "\",\"ra\":1,\"tm\":1000},"
                        + "\"ohi\":{\"id\":\"" + bizId + "\",\"ra\":1,\"tm\":1000}}";
            }
            return body;
        });
        return steps;
    }

    /** The id service's reply body to one request, given the request's raw query (null for rand). */
    private interface Answer {
        String body(String query, HttpExchange exchange) throws IOException;
    }

    /** Starts the id service on a local port, answering each request with answer, and points the sdk at it. */
    private void serve(Answer answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery is null for a request with no query, which the answers treat as the rand
            // step.
            byte[] bytes = answer.body(exchange.getRequestURI().getRawQuery(), exchange).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the body stream ends the exchange, so the client gets the whole reply of the
            // length sent above.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        OMGIDSdk.hostUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
