/*
 * Checks NetworkCaptureHelper.reportRequest with capture switched on. Each request whose URL
 * carries the recorded OAID value is reported as a sensitive field, and once one host passes the
 * call count a single host over-call report follows. The static captureEnabled flag is set in the
 * test and cleared afterwards.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.base.thread.ThreadManager;
import com.tencent.qmethod.monitor.ext.traffic.NetworkCaptureReporter;
import com.tencent.qmethod.monitor.report.base.reporter.IReporter;
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine;
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData;
import com.tencent.qmethod.pandoraex.core.ApiCallEngine;
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkCaptureHelperCheckTest {

    @After
    public void tearDown() {
        // captureEnabled is static, so it is turned off after each test to keep later tests from
        // capturing.
        NetworkCaptureHelper.captureEnabled = false;
    }

    @Test
    public void capturedRequestsWithAnOaidAreReportedAndTheHostOnceOverTheCount() throws Exception {
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", RuntimeEnvironment.getApplication()).build());
        List<ReportData> sent = Collections.synchronizedList(new ArrayList<>());
        ReporterMachine.INSTANCE.setReporter(new IReporter() {
            @Override
            public boolean reportNow(ReportData reportData, ReportCallback callback) {
                sent.add(reportData);
                return true;
            }
        });
        // Recorded before the requests, since each URL is checked against this value.
        ApiCallEngine.a().record("device", "OAID#XIAOMI", "oaid-5f2c9e");
        NetworkCaptureHelper.captureEnabled = true;

        for (int i = 0; i < 11; i++) {
            // Eleven requests go to one host, each with the OAID in its query and the loop index
            // as the fifth argument.
            NetworkCaptureHelper.reportRequest("https", "https://ads.example.net/p" + i + "?id=oaid-5f2c9e", null,
                    null, i, "sdk", null, -1);
        }
        // Same host, with no OAID in the URL.
        NetworkCaptureHelper.reportRequest("https", "https://ads.example.net/plain", null, null, 0, "sdk", null, -1);
        // Both loopers are drained, the handler's first and the reporter's second, before the sent
        // reports are read.
        shadowOf(DefaultThreadHandler.a().getLooper()).idle();
        shadowOf(ThreadManager.REPORTER_LOOPER).idle();

        // Reports are split by report_type; types other than the two checked are read but not
        // counted.
        int fieldReports = 0;
        int overCallReports = 0;
        for (ReportData data : new ArrayList<>(sent)) {
            JSONObject body = new JSONObject(new String(
                    Base64.decode(data.getParams().getString("Body"), Base64.NO_WRAP), StandardCharsets.UTF_8));
            // Every report, of either type, must name oaid as its first issue, so a report raised
            // by the plain URL would fail the test.
            assertEquals("oaid", body.getJSONArray("issues").getString(0));
            if (body.getInt("report_type") == NetworkCaptureReporter.REPORT_TYPE_SENSITIVE_FIELD) {
                fieldReports++;
            } else if (body.getInt("report_type") == NetworkCaptureReporter.REPORT_TYPE_HOST_OVER_CALL) {
                overCallReports++;
            }
        }
        // Eleven URLs carried the OAID (the plain one did not); the host crossed the count of ten once.
        assertEquals(11, fieldReports);
        assertEquals(1, overCallReports);
    }
}
