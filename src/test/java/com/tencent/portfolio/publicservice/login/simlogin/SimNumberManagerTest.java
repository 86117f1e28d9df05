/*
 * Points the shared proxy domain row at a loopback server whose every reply is code 0 with an
 * empty data object. It registers a listener on the shared manager and calls the internal number
 * request by reflection. The main looper is then polled until the listener records success or
 * failure. tearDown unregisters the listener, writes the original URL back into the row and stops
 * the server.
 */
package com.tencent.portfolio.publicservice.login.simlogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.domain.DomainManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Guards the one-key phone login's number lookup: when the server answers the masked-number request
 * without a number, the login page must be told the lookup failed (it then falls back to SMS login)
 * instead of waiting forever. The proxy server is a local one started here.
 */
@RunWith(RobolectricTestRunner.class)
public class SimNumberManagerTest {

    private HttpServer server;
    /**
     * The row and its original URL are kept so tearDown can restore the shared domain table.
     */
    private String[] proxyRow;
    private String proxyDomain;

    @Before
    public void setUp() throws Exception {
        BaseAppSetup.attach();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Context "/" matches every path, so whatever path the request uses gets this reply with
        // no number in data.
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"code\":0,\"data\":{},\"msg\":\"no number\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        InetSocketAddress local = server.getAddress();
        for (String[] row : DomainManager.INSTANCE.getDomainList()) {
            if ("DOMAIN_PROXY_COMMON".equals(row[row.length - 1])) {
                proxyRow = row;
                proxyDomain = row[0];
                row[0] = new URI("http", null, local.getAddress().getHostAddress(), local.getPort(), null, null, null).toString();
            }
        }
    }

    @After
    public void tearDown() {
        SimNumberManager.INSTANCE.unRegistNumberListener();
        proxyRow[0] = proxyDomain;
        server.stop(0);
    }

    @Test
    public void emptyMaskedNumberIsReportedAsFailure() throws Exception {
        // A one-element array lets the anonymous listener write a result that the test thread
        // reads afterwards.
        final String[] result = {null};
        SimNumberManager.INSTANCE.registNumberListener(new SimNumInterface() {
            @Override
            public void getNumSuccess(int code, String msg) {
                result[0] = "success";
            }

            @Override
            public void getNumFail(int code, String msg) {
                result[0] = "fail";
            }
        });
        // requestPhoneNum is internal: its JVM name ends with the Kotlin module's name
        for (Method m : SimNumberManager.class.getMethods()) {
            if (m.getName().startsWith("requestPhoneNum")) {
                // Every public method whose name starts with the prefix is invoked, each with a
                // message id and a list of one carrier token.
                m.invoke(SimNumberManager.INSTANCE, "msg-1", Collections.singletonList(new CarrierTokenInfo(1, "token-1")));
            }
        }
        // Up to 200 rounds of idling the main looper and sleeping 25 ms; the loop ends once either
        // callback has set the result.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("fail", result[0]);
    }
}
