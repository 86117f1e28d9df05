// Stand-in for the mtt.log SDK's TraceLog (timing of SDK steps); written from the callers.
package com.tencent.mtt.log.utils;

import android.os.SystemClock;

import com.tencent.mtt.log.access.Logs;

import java.util.HashMap;
import java.util.Map;

public final class TraceLog {

    private static final Map<String, Long> sStarts = new HashMap<>();

    private TraceLog() {
    }

    /** Starts timing under the tag. */
    public static void trace(String tag) {
        synchronized (sStarts) {
            sStarts.put(tag, SystemClock.elapsedRealtime());
        }
    }

    /** Logs the message with the milliseconds since trace(tag), and restarts the timing. */
    public static void trace(String tag, String msg) {
        long now = SystemClock.elapsedRealtime();
        Long start;
        synchronized (sStarts) {
            start = sStarts.put(tag, now);
        }
        Logs.d(tag, msg + (start == null ? "-" : String.valueOf(now - start)) + "ms");
    }
}
