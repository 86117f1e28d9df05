// Stand-in for the RMonitor performance monitor (the maker's): the frame collector's base. It keeps
// the started/paused state and sums the valid frames of the current activity: their count, their
// time, and the frames dropped (a frame that takes n refresh intervals drops n - 1).
package com.tencent.rmonitor.metrics.looper;

public abstract class MetricCollector {

    /** One refresh interval at 60 Hz, in nanoseconds. */
    public static final long REFRESH_INTERVAL_NANOS = 16_666_667L;

    private boolean started;
    private boolean paused;
    private String activityName;
    private long startTime;
    private long frameCount;
    private long totalTimeNanos;
    private long droppedFrames;
    private long slowFrameCount;

    /** Starts a collection for the activity; false when one is already started. */
    public boolean start(String activityName, long start) {
        if (started) {
            return false;
        }
        started = true;
        paused = false;
        this.activityName = activityName;
        this.startTime = start;
        frameCount = 0;
        totalTimeNanos = 0;
        droppedFrames = 0;
        slowFrameCount = 0;
        return true;
    }

    public boolean stop() {
        if (!started) {
            return false;
        }
        started = false;
        paused = false;
        return true;
    }

    public boolean pause() {
        if (!started || paused) {
            return false;
        }
        paused = true;
        return true;
    }

    public boolean resume() {
        if (!started || !paused) {
            return false;
        }
        paused = false;
        return true;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    protected void collectFrameData(FrameData frameData) {
        if (!started || paused || !frameData.isValid() || frameData.isInvalid()) {
            return;
        }
        long total = frameData.getTotalTime();
        frameCount++;
        totalTimeNanos += total;
        long dropped = Math.max(0L, total / REFRESH_INTERVAL_NANOS - 1);
        droppedFrames += dropped;
        if (dropped > 0) {
            slowFrameCount++;
        }
    }

    public String getActivityName() {
        return activityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFrameCount() {
        return frameCount;
    }

    public long getTotalTimeNanos() {
        return totalTimeNanos;
    }

    public long getDroppedFrames() {
        return droppedFrames;
    }

    /** Frames that took longer than one refresh interval. */
    public long getSlowFrameCount() {
        return slowFrameCount;
    }
}
