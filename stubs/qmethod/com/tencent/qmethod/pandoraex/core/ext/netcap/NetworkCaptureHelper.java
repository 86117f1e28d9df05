// Stand-in for QMethod (PandoraEx) network capture: capture is off unless switched on, as the monitor's
// remote configuration (not rebuilt here) would switch it. While on, captured requests are kept in memory
// (the newest MAX_RECORDS) and each is handed to the privacy check (NetworkCaptureCheckHttpTask) on the monitor's
// work thread; request bodies are captured when they are text of a known, bounded size.
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.defaultImpl.PMonitorAppStateManager;
import com.tencent.qmethod.monitor.ext.traffic.NetworkCaptureCheckHttpTask;
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NetworkCaptureHelper {
    static volatile boolean captureEnabled = false;

    static final int MAX_RECORDS = 100;
    static final long MAX_BODY_BYTES = 64 * 1024;

    /** One captured request. */
    static final class CapturedRequest {
        final String schema;
        final String url;
        final Map<String, List<String>> headers;
        final byte[] body;
        final long time;
        final String source;

        CapturedRequest(String schema, String url, Map<String, List<String>> headers, byte[] body, long time,
                        String source) {
            this.schema = schema;
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.time = time;
            this.source = source;
        }
    }

    private static final Deque<CapturedRequest> records = new ArrayDeque<>();

    /** Package names seen in broadcasts about installed packages. */
    public static final LinkedHashSet<String> a = new LinkedHashSet<>();
    /** Package names of installed apps seen by other means than the app lists. */
    public static final java.util.Set<String> b = Collections.synchronizedSet(new HashSet<>());
    /** Texts read from the clipboard. */
    public static final HashSet<String> d = new HashSet<>();

    /** Whether network capture is on. */
    public static boolean a() {
        return captureEnabled;
    }

    /** Whether a request body of this method, type and length is captured. */
    public static boolean shouldCaptureBody(String method, String url, String contentType, long contentLength) {
        if (!captureEnabled || method == null || contentType == null) {
            return false;
        }
        String m = method.toUpperCase(Locale.ROOT);
        if (!m.equals("POST") && !m.equals("PUT") && !m.equals("PATCH")) {
            return false;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        boolean text = type.startsWith("text/") || type.contains("json") || type.contains("xml")
                || type.contains("x-www-form-urlencoded");
        return text && contentLength >= 0 && contentLength <= MAX_BODY_BYTES;
    }

    public static void reportRequest(String schema, String url, Map<String, List<String>> headers, byte[] body,
                                     long time, String source, String contentType, long contentLength) {
        if (!captureEnabled) {
            return;
        }
        synchronized (records) {
            records.addLast(new CapturedRequest(schema, url, headers, body, time, source));
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        final NetworkCaptureCheckHttpTask task = new NetworkCaptureCheckHttpTask(url, headers, body, source == null ? "" : source, time,
                PMonitor.INSTANCE.getHasAgreeUserPolicy(), !PMonitorAppStateManager.INSTANCE.isAppOnForeground());
        DefaultThreadHandler.a().post(new Runnable() {
            @Override
            public void run() {
                task.doRequestAnalyse();
            }
        });
    }
}
