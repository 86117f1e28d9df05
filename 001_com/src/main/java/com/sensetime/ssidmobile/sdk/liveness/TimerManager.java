/*
 * Keeps one process-wide set of countdown timers keyed by an integer type, reached through
 * getInstance. start, cancel and cancelAll act on the shared SparseArray of timers.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.os.CountDownTimer;
import android.util.SparseArray;

public class TimerManager {
    /**
     * SparseArray is not synchronized, so calls from several threads need outside coordination.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();

    private TimerManager() {
        
    }

    private native void stopTimer(CountDownTimer timer);

    public static native TimerManager getInstance();

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once.
         */
        private static TimerManager instance = new TimerManager();
    }

    public native void cancelAll();

    public native void cancel(int type);

    public native void start(int type, long duration, final TimerCallback callback);

    public interface TimerCallback {
        void onTimeout();
    }
}
