/*
 * Sets up logging and the diagnostics core as the launch task does, writes a log line, flushes it
 * and picks the log files of the last hour. It then uploads them with a listener that records each
 * callback. The active network is given empty capabilities first, so the upload has no usable
 * network and the listener must report only failure code 1.
 */
package com.tencent.tddiag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.logger.TDLogConfig;
import com.tencent.tddiag.protocol.UploadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostics: the app's log upload (flush, pick the last hour's log files, upload them with a
 * listener), set up as the launch task does, runs through the diagnostics core; with no network the
 * listener hears failure code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TDDiagUploadTest {

    @Test
    public void recentLogUploadWithoutNetworkReportsFailureToTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        if (network != null) {
            // Empty capabilities list no transport, so the active network does not count as
            // connected.
            shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
        }

        // The log config passes level VERBOSE and the directory tdlog under the app's files
        // directory.
        TDLog.a(app, new TDLogConfig.Builder(app).a(Log.VERBOSE).a(false)
                .a(new File(app.getFilesDir(), "tdlog").getPath()).a());
        // Diagnostics uses the logger built above as its adapter, so the upload goes through the
        // same log files.
        TDDiag.initialize(app, new TDDiagConfig.Builder().setAppId("app").setAppKey("key")
                .setLoggerAdapter(TDLog.a()).build(), true);
        TDLog.c("TDDiagUploadTest", "a line to upload");

        // Log file times are queried in seconds, and the window spans from one hour ago to now.
        long now = System.currentTimeMillis() / 1000;
        // Flushing first puts the line just written into a file, so the query finds exactly one.
        TDLog.a().flushLog();
        List<File> logs = TDLog.a().getLogFiles(now - 3600, now);
        assertEquals(1, logs.size());

        List<String> events = new ArrayList<>();
        TDDiag.uploadFiles("open-id", logs, "recentLog", null, new UploadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int percent) {
                events.add("progress");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(int errorCode) {
                events.add("failure " + errorCode);
            }
        }, false);

        // The listener is called asynchronously, so the test polls for up to 10 seconds. It idles
        // the main looper every 20 ms so that posted callbacks run.
        long deadline = SystemClock.uptimeMillis() + 10_000;
        while (events.isEmpty() && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop stops at the first event, so a start or progress event first would fail here.
        assertEquals(List.of("failure 1"), events);
    }
}
