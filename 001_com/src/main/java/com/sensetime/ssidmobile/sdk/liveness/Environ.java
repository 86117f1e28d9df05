/*
 * Reference-counted start and stop of the native environment: only the first init calls nativeInit
 * and only the call that brings the count back to zero calls nativeDeinit. Both are synchronized
 * on the class, so the count and native calls stay consistent across threads.
 */
package com.sensetime.ssidmobile.sdk.liveness;

final class Environ {

    private static int refCount;

    static synchronized void init() {
        if (refCount == 0) {
            nativeInit();
        }
        refCount++;
    }

    static synchronized void deinit() {
        refCount--;
        if (refCount == 0) {
            nativeDeinit();
        }
    }

    private static native void nativeInit();

    private static native void nativeDeinit();

    static native void nativeSetLogger(OnLogsListener logger);
}
