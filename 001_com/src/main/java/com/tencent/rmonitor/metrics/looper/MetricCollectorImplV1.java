/*
 * Builds FrameData from consecutive vsync callbacks delivered through FrameManager, as an
 * alternative to FrameMetrics. Each lifecycle method first asks the base class and only hooks or
 * unhooks FrameManager and UIRefreshWatcher when that call succeeds. doFrame turns the gap between
 * two vsyncs into one frame, with its valid flag taken from the UIRefreshWatcher signal.
 */
package com.tencent.rmonitor.metrics.looper;

import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.looper.IFrame;

/**
 * 使用V1策略收集FrameMetrics
 *
 */
final class MetricCollectorImplV1 extends MetricCollector
        implements IFrame, UIRefreshWatcher.UIRefreshListener {
    private UIRefreshWatcher refreshWatcher = null;

    /**
     * UIRefreshWatcher回调后置位，决定下一帧数据是否有效
     */
    private boolean skipNext = false;

    // 上一帧的vsync时间
    private long lastVsync = 0L;
    // frame elapse data.
    private FrameData frameData = new FrameData();

    public MetricCollectorImplV1() {
        refreshWatcher = UIRefreshWatcher.getInstance();
    }

    @Override
    public boolean start(String activityName, long start) {
        boolean isFrameStart = super.start(activityName, start);
        if (isFrameStart) {
            register();
        }
        return isFrameStart;
    }

    @Override
    public boolean stop() {
        boolean isFrameStopped = super.stop();
        if (isFrameStopped) {
            unRegister();
        }
        return isFrameStopped;
    }

    @Override
    public boolean resume() {
        boolean isFrameResumed = super.resume();
        if (isFrameResumed) {
            register();
        }
        return isFrameResumed;
    }

    /**
     * start and resume: 重置lastVsync, then listen to the refresh watcher and the frames.
     */
    private void register() {
        // Clearing the baseline makes the first vsync after start or resume only a reference
        // point, so time spent stopped or paused is never counted as one long frame.
        lastVsync = 0L;
        if (null != refreshWatcher) {
            refreshWatcher.register(this);
        }
        FrameManager.Companion.register(this);
    }

    /**
     * stop and pause: stop listening to the refresh watcher and the frames.
     */
    private void unRegister() {
        if (null != refreshWatcher) {
            refreshWatcher.unRegister(this);
        }
        FrameManager.Companion.unRegister(this);
    }

    @Override
    public void doFrame(long vsyncTimeNano) {

        // A vsync earlier than the last one, or the first one after a reset, only moves the
        // baseline and produces no frame.
        if (vsyncTimeNano < lastVsync || lastVsync == 0) {
            lastVsync = vsyncTimeNano;
            return;
        }

        // 不使用UIRefreshWatcher时默认有效
        boolean isValid = true;
        if (refreshWatcher != null) {
            // The flag set by markSkipNext applies to exactly one following frame and is then
            // cleared.
            isValid = skipNext;
            skipNext = false;
        }

        // Example: a last vsync of 1,000,000,000 and a current one of 1,016,666,667 give an
        // interval of 16,666,667 ns.
        long intervalNanos = vsyncTimeNano - lastVsync;
        lastVsync = vsyncTimeNano;
        frameData.setValues(vsyncTimeNano, intervalNanos, isValid);

        collectFrameData(frameData);
    }

    @Override
    public boolean pause() {
        boolean isFramePaused = super.pause();
        if (isFramePaused) {
            /**
             * 重置lastVsync
             */
            lastVsync = 0L;
            unRegister();
        }
        return isFramePaused;
    }

    @Override
    public void markSkipNext() {
        skipNext = true;
    }

    @Override
    public boolean isOpen() {
        return isStarted() && !isPaused();
    }
}
