/*
 * Checks how WebElementChecker.checkAndHandlePrivacyJsb handles URLs offered by a WebView. An
 * ordinary URL returns false, while one using the JS bridge scheme is consumed: its check result
 * is passed to the callback and the page is reported. The report carries the WebView's loaded URL,
 * the raw check result and a value from the callback.
 */
package com.tencent.qmethod.monitor.ext.download.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.base.thread.ThreadManager;
import com.tencent.qmethod.monitor.report.base.reporter.IReporter;
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine;
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebElementCheckerTest {

    @Test
    public void scriptResultIsHandledAndThePageReportedOnce() throws Exception {
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", RuntimeEnvironment.getApplication()).build());
        List<ReportData> sent = Collections.synchronizedList(new ArrayList<>());
        // The stub keeps each report and never calls the callback, which is enough here because
        // only the sent bodies are checked.
        ReporterMachine.INSTANCE.setReporter(new IReporter() {
            @Override
            public boolean reportNow(ReportData reportData, ReportCallback callback) {
                sent.add(reportData);
                return true;
            }
        });
        List<Integer> results = new ArrayList<>();
        // This callback collects every result passed to a(int), returns "com.example.game" from
        // a() and returns null from b() and c(); that string comes back as ext_a in the report.
        WebElementCheckCallback callback = new WebElementCheckCallback() {
            @Override
            public void a(int checkResult) {
                results.add(checkResult);
            }

            @Override
            public String a() {
                return "com.example.game";
            }

            @Override
            public String b() {
                return null;
            }

            @Override
            public String c() {
                return null;
            }
        };
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // The page URL reported is this loaded address, not the bridge URL handed to the checker.
        webView.loadUrl("https://download.example.com/app");
        // The bridge URL carries checkResult 2 and a resultJson parameter holding a URL-encoded
        // JSON object.
        String jsb = WebElementCheckConstants.JS_BRIDGE_SCHEME + "checkResult=2&resultJson=%7B%22name%22%3A%22x%22%7D";

        // An ordinary URL returns false and gives the callback nothing.
        assertFalse(WebElementChecker.checkAndHandlePrivacyJsb(webView, "https://download.example.com/next", callback));
        assertTrue(WebElementChecker.checkAndHandlePrivacyJsb(webView, jsb, callback));
        // The same bridge URL is consumed again and passed to the callback, but it adds no second
        // report.
        assertTrue(WebElementChecker.checkAndHandlePrivacyJsb(webView, jsb, callback));
        // Runs the reports queued on the reporter looper before sent is inspected.
        shadowOf(ThreadManager.REPORTER_LOOPER).idle();

        // Partial info counts as missing; the page is reported only the first time.
        assertEquals(List.of(1, 1), results);
        assertEquals(1, sent.size());
        JSONObject body = new JSONObject(new String(
                Base64.decode(sent.get(0).getParams().getString("Body"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("https://download.example.com/app", body.getString("page_url"));
        // The report keeps the raw 2 from the URL, as a string.
        assertEquals("2", body.getString("check_result"));
        assertEquals("com.example.game", body.getString("ext_a"));
    }

    @Test
    public void aNonNumericScriptResultIsConsumedWithoutACallback() {
        List<Integer> results = new ArrayList<>();
        WebElementCheckCallback callback = new WebElementCheckCallback() {
            @Override
            public void a(int checkResult) {
                results.add(checkResult);
            }

            @Override
            public String a() {
                return null;
            }

            @Override
            public String b() {
                return null;
            }

            @Override
            public String c() {
                return null;
            }
        };
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        // checkResult=undefined cannot be read as a number, yet the URL is still consumed and the
        // callback is never called.
        assertTrue(WebElementChecker.checkAndHandlePrivacyJsb(
                webView, WebElementCheckConstants.JS_BRIDGE_SCHEME + "checkResult=undefined", callback));
        assertTrue(results.isEmpty());
    }
}
