/*
 * Runs the alert call center against a loopback HTTP server that records each request URI and
 * answers with a fixed JSON body. Before each test, the domain list row tagged DOMAIN_HUODONG is
 * pointed at that server. After each test, the row's first entry is put back and the server is
 * stopped. Results reach the delegate through the main looper, so the tests poll with waitFor,
 * which idles that looper, until a callback has stored something.
 */
package com.tencent.portfolio.alertsetting.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.BaseAppSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A price alert: the alert screen's values go to the alert server as the request's parameters,
 * the server's answer comes back to the screen, and the confirm query tells whether the stock now
 * has an alert (the alert server is a local one started here).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingCallCenterTest {

    private HttpServer server;
    /**
     * Request URIs in arrival order; a copy-on-write list because the server's handler thread adds
     * to it while the test thread reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Body for every request outside /hastips/; volatile because a test sets it and the handler
     * thread reads it.
     */
    private volatile String submitReply = "{\"code\":0}";
    /**
     * The domain row that setUp rewrites and its original first entry, kept so tearDown can
     * restore the shared row.
     */
    private String[] huodongRow;
    private String huodongDomain;
    /**
     * Filled by the delegate callbacks; the tests wait on these and then assert on them.
     */
    private AlertSettingUpdateInfoItem submitted;
    private AlettingSettingConfirmInfoItem confirmed;
    private boolean submitFailed;

    /**
     * Only the submit and confirm callbacks record anything; the quote and history callbacks are
     * ignored.
     */
    private final AlertSettingCallCenter.AlertSettingDelegate screen = new AlertSettingCallCenter.AlertSettingDelegate() {
        public void onAlertSettingQtDataCompleted(AlertSettingTitleGen item) { }
        public void onAlertSettingQtDataFailed(String stockCode, int connectionCode, int requestCode) { }
        public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem item) { }
        public void onAlertSettingAlertHistoryDataFailed(String stockCode, int connectionCode, int requestCode) { }
        public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem item) {
            submitted = item;
        }
        public void onAlertSettingSubmitFailed(String stockCode, int connectionCode, int requestCode) {
            submitFailed = true;
        }
        public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem item) {
            confirmed = item;
        }
        public void onAlertSettingConfirmFailed(String stockCode, int connectionCode, int requestCode) { }
    };

    @Before
    public void setUp() throws Exception {
        BaseAppSetup.attach();
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // when the domain row is rewritten.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            // A /hastips/ query gets a list holding sz000001 and sh600000, so a confirm for
            // sh600000 finds the stock; every other path gets submitReply.
            String body = uri.contains("/hastips/") ? "{\"code\":0,\"data\":[\"sz000001\",\"sh600000\"]}" : submitReply;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The domain rows are changed in place. The row whose last entry is DOMAIN_HUODONG gets
        // the local server plus /ifzqfinance as its first entry, the prefix the submit URIs are
        // checked against.
        for (String[] row : DomainManager.INSTANCE.getDomainList()) {
            if ("DOMAIN_HUODONG".equals(row[row.length - 1])) {
                huodongRow = row;
                huodongDomain = row[0];
                row[0] = "http://127.0.0.1:" + server.getAddress().getPort() + "/ifzqfinance";
            }
        }
    }

    @After
    public void tearDown() {
        // The call center and the domain list are singletons that outlive this test, so pending
        // requests are released and the row is restored here.
        AlertSettingCallCenter.getInstance().releaseRequests();
        huodongRow[0] = huodongDomain;
        server.stop(0);
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, with the main looper idled each round so
        // posted callbacks run. On time-out it returns quietly and leaves the next assertion to
        // fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAlertIsSubmittedWithItsValuesAndTheStockThenShowsAsAlerted() throws Exception {
        AlertSettingCallCenter center = AlertSettingCallCenter.getInstance();
        // A return of 0 means the request went out. The first recorded URI then carries uin, code,
        // high, low, updown and the type list in that order.
        assertEquals(0, center.submitAlertSetting("10001", "sh600000", false, "12.50", "9.80", "5", "2010,2011", "open", screen));
        waitFor(() -> submitted != null || submitFailed);
        assertNotNull(submitted);
        String submit = asked.get(0);
        assertTrue(submit, submit.startsWith("/ifzqfinance/other/tips/modall/mod?source=android&limit=1&uin=10001&code=sh600000"
                + "&high=12.50&low=9.80&updown=5&type=2010,2011"));
        // a stock's alert does not send the fund's action
        assertFalse(submit.contains("action="));

        // The confirm goes to /hastips/, whose fixed answer lists sh600000, so the item reports an
        // alert.
        assertEquals(0, center.requestConfirmStatus("10001", "sh600000", false, screen));
        waitFor(() -> confirmed != null);
        assertTrue(confirmed.isSetAlert());
    }

    @Test
    public void closingAllAlertsUsesTheCloseCallAndTheLimitReplyComesBackToTheScreen() throws Exception {
        // Code 102 is answered to this test's submit.
        submitReply = "{\"code\":102}";
        AlertSettingCallCenter center = AlertSettingCallCenter.getInstance();
        center.submitAlertSetting("10001", "jj000001", true, "", "", "", "", "close", screen);
        waitFor(() -> submitted != null || submitFailed);
        String close = asked.get(0);
        // For a fund closed with empty values, high, low and updown are absent, and action=close
        // and isfund=1 follow the empty type.
        assertTrue(close, close.startsWith("/ifzqfinance/other/tips/modall/mod?source=android&uin=10001&code=jj000001&type=&action=close&isfund=1"));
        // the alert-stock limit is told to the screen in the answer, not as a failure
        assertEquals("102", submitted.getCheckInfoMsg());

        // without an account nothing is sent
        assertEquals(-1, center.submitAlertSetting("", "sh600000", false, "1", "", "", "", "open", screen));
        // An empty uin returns -1 and nothing reaches the server, so only the close request is
        // recorded.
        assertEquals(1, asked.size());
        // No confirm query ran in this test, so the confirm callback never fired.
        assertNull(confirmed);
    }
}
