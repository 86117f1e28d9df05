/*
 * Checks that NetworkCaptureCheckJCETask finds a device id inside a request buffer. The value
 * recorded in ApiCallEngine for the device module's TM#G_DID API is searched for, replaced by
 * "[device_id]" in the task's origin data, and reported as a sensitive field. Two tasks for the
 * same URL produce a single report.
 */
package com.tencent.qmethod.monitor.ext.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.base.thread.ThreadManager;
import com.tencent.qmethod.monitor.report.base.reporter.IReporter;
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine;
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData;
import com.tencent.qmethod.pandoraex.core.ApiCallEngine;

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
public class NetworkCaptureCheckJCETaskTest {

    @Test
    public void deviceIdInABufferIsMaskedAndReportedOncePerUrl() throws Exception {
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", RuntimeEnvironment.getApplication()).build());
        List<ReportData> sent = Collections.synchronizedList(new ArrayList<>());
        ReporterMachine.INSTANCE.setReporter(new IReporter() {
            @Override
            public boolean reportNow(ReportData reportData, ReportCallback callback) {
                sent.add(reportData);
                return true;
            }
        });
        // Recorded before either analysis runs, since the buffer is checked against this value.
        ApiCallEngine.a().record("device", "TM#G_DID", "861234567890123");
        byte[] buffer = "{\"guid\":\"861234567890123\",\"page\":1}".getBytes(StandardCharsets.UTF_8);

        NetworkCaptureCheckJCETask task = new NetworkCaptureCheckJCETask(
                "jce://quote.example/getDetail", buffer, "quote", 1L, true, false, "");
        task.doRequestAnalyse();
        // This task differs only in the 2L argument and still adds no report, because its URL was
        // already reported.
        new NetworkCaptureCheckJCETask("jce://quote.example/getDetail", buffer, "quote", 2L, true, false, "")
                .doRequestAnalyse();
        // Reports are sent on the reporter looper, so it is drained before they are counted.
        shadowOf(ThreadManager.REPORTER_LOOPER).idle();

        // The JCE_Buffer entry of the origin data no longer holds the id, but the [device_id]
        // placeholder.
        String masked = task.getOriginData().getString("JCE_Buffer");
        assertFalse(masked.contains("861234567890123"));
        assertTrue(masked.contains("[device_id]"));
        assertEquals(1, sent.size());
        JSONObject body = new JSONObject(new String(
                Base64.decode(sent.get(0).getParams().getString("Body"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        // The body names the issue as device_id and uses the sensitive-field report type.
        assertEquals("device_id", body.getJSONArray("issues").getString(0));
        assertEquals(NetworkCaptureReporter.REPORT_TYPE_SENSITIVE_FIELD, body.getInt("report_type"));
    }
}
