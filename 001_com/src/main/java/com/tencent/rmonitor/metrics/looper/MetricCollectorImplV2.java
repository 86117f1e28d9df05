/*
 * Feeds the base collector from Android FrameMetrics reports by acting as the listener of a
 * FrameMetricsWatcher that it creates on the first successful start. start, pause, resume and stop
 * each defer to the base class first and only start or stop the watcher when that call succeeds.
 */
package com.tencent.rmonitor.metrics.looper;

import android.os.Handler;
import android.os.Looper;

/**
 * 使用FrameMetrics收集数据
 *
 */
final class MetricCollectorImplV2 extends MetricCollector implements FrameMetricsWatcher.FrameListener {
    private FrameMetricsWatcher watcher;

    public MetricCollectorImplV2() {}

    @Override
    public void onFrameData(FrameData frameData) {
        // The isStarted check drops reports that reach here outside a started collection.
        if (isStarted() && null != frameData) {
            collectFrameData(frameData);
        }
    }

    @Override
    public boolean start(String activity, long start) {
        boolean isFrameStart = super.start(activity, start);
        if (isFrameStart) {
            if (watcher == null) {
                // Binding the handler to the main looper delivers every report, and thus
                // collectFrameData, on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                watcher = new FrameMetricsWatcher(this, handler);
            }

            watcher.start();
        }
        return isFrameStart;
    }

    @Override
    public boolean pause() {
        boolean isFramePaused = super.pause();
        if (isFramePaused) {
            if (watcher != null) {
                // Removes the listener from every watched window; resume or the next start
                // attaches them again.
                watcher.stop();
            }
        }
        return isFramePaused;
    }

    @Override
    public boolean resume() {
        boolean isFrameResumed = super.resume();
        if (isFrameResumed && watcher != null) {
            watcher.start();
        }
        return isFrameResumed;
    }

    @Override
    public boolean stop() {
        boolean isFrameStopped = super.stop();
        if (isFrameStopped && watcher != null) {
            watcher.stop();
        }
        return isFrameStopped;
    }
}
