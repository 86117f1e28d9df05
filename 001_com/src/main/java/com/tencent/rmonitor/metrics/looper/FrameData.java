/*
 * Holds one frame's timing, filled either from an Android FrameMetrics report by update or from
 * two vsync timestamps by setValues, and exposes the total frame time plus a range check.
 */
package com.tencent.rmonitor.metrics.looper;

import android.view.FrameMetrics;

/**
 * 收集FPS的一个FrameData
 *
 */
public class FrameData {
    private long startTime;
    private long endTime;
    private long pendingTime;
    private boolean valid = true;

    public void update(final FrameMetrics frameMetrics) {
        try {
            // If a getMetric call throws, the fields keep their earlier values and valid stays
            // true.
            valid = true;
            startTime = frameMetrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
            endTime = frameMetrics.getMetric(FrameMetrics.VSYNC_TIMESTAMP);
            pendingTime = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION);
        } catch (Throwable e) {
        }
    }

    public boolean isValid() {
        return valid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalTime() {
        // Example: intended vsync 1,000, vsync 1,500 and total duration 16,000,000 ns give
        // 16,000,500; after setValues start equals end, so the result is the interval alone.
        return pendingTime + endTime - startTime;
    }

    /**
     * 数据无效或超出容忍范围
     */
    public boolean isInvalid() {
        return startTime <= 0
                || endTime <= 0
                || pendingTime < 0 || pendingTime > 300_000_000_000L
                || (endTime - startTime < 0 || endTime - startTime > 300_000_000_000L);
    }

    /**
     * 仅供FrameV1调用
     */
    public void setValues(long vsyncTime, long frameIntervalNanos, boolean _valid) {
        this.pendingTime = frameIntervalNanos;
        endTime = startTime = vsyncTime;
        valid = _valid;
    }
}
