package com.tencent.portfolio.pushsdk.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the push process handles a message or polls: one partial wake lock for
 * the process, counted, so each acquire is matched by one release.
 */
public class WakeLockUtil {

    // A lock that is never released stops holding the CPU after this long.
    private static final long MAX_HOLD_MS = 60 * 1000L;

    private static PowerManager.WakeLock wakeLock;

    public static synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            if (context == null) {
                return;
            }
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "portfolio:push");
            wakeLock.setReferenceCounted(true);
        }
        wakeLock.acquire(MAX_HOLD_MS);
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
