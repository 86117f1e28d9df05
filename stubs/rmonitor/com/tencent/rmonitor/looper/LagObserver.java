// Stand-in for the RMonitor performance monitor (the maker's): watches one thread in detection
// windows; a window that lasts at least the lag threshold is a lag, handed to the lag listener.
package com.tencent.rmonitor.looper;

import com.tencent.rmonitor.common.logger.Logger;
import com.tencent.rmonitor.looper.provider.LagParam;

public abstract class LagObserver {

    /** Hears each lag: the thread, the window's start (uptime ms) and its length (ms). */
    public interface LagListener {
        void onLag(Thread thread, long startUptimeMillis, long costMillis);
    }

    protected final LagParam lagParam;
    private volatile LagListener lagListener;
    private volatile boolean started;
    private volatile boolean paused;
    private long detectionStart;

    public LagObserver(LagParam lagParam) {
        this.lagParam = lagParam == null ? new LagParam() : lagParam;
    }

    public abstract Thread getMonitoredThread();

    public void setLagListener(LagListener listener) {
        this.lagListener = listener;
    }

    public void start() {
        started = true;
        paused = false;
    }

    public void stop() {
        started = false;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isOpen() {
        return started && !paused;
    }

    protected void beginDetection(long uptimeMillis) {
        detectionStart = uptimeMillis;
    }

    protected void endDetection(long uptimeMillis, long costMillis) {
        if (costMillis < lagParam.lagThreshold) {
            return;
        }
        long start = detectionStart != 0 ? detectionStart : uptimeMillis - costMillis;
        Logger.INSTANCE.d("RMonitor_lag", "lag ", String.valueOf(costMillis), "ms");
        LagListener listener = lagListener;
        if (listener != null) {
            listener.onLag(getMonitoredThread(), start, costMillis);
        }
    }
}
