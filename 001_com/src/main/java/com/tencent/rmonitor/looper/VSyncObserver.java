/*
 * Turns main-thread frame callbacks into lag measurements by treating the gap between consecutive
 * frames as one detection window. Each doFrame from FrameManager ends the window opened at the
 * previous frame and opens a new one, so LagObserver's endDetection receives the frame interval.
 * ActivitySwitchMonitor reports activity pause and resume, which pause and resume the observer and
 * unregister or re-register it with FrameManager. lastFrameTime holds the start of the open
 * window; zero means none is open.
 */
package com.tencent.rmonitor.looper;

import android.os.Looper;
import android.os.SystemClock;

import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.looper.IFrame;
import com.tencent.rmonitor.common.logger.Logger;
import com.tencent.rmonitor.looper.provider.LagParam;
import com.tencent.rmonitor.metrics.looper.ActivitySwitch;
import com.tencent.rmonitor.metrics.looper.ActivitySwitchMonitor;

class VSyncObserver extends LagObserver implements IFrame, ActivitySwitch {
    private final ActivitySwitchMonitor activitySwitchMonitor;
    private long lastFrameTime = 0;

    public VSyncObserver(LagParam lagParam) {
        super(lagParam);
        this.activitySwitchMonitor = new ActivitySwitchMonitor(this);
    }

    @Override
    public Thread getMonitoredThread() {
        // With no main looper, callers get null and have no thread to watch.
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            return null;
        }
        return mainLooper.getThread();
    }

    @Override
    public void start() {
        super.start();
        this.activitySwitchMonitor.start();
        FrameManager.Companion.register(this);
        Logger.INSTANCE.d("RMonitor_lag_vsync", "start");
    }

    @Override
    public void stop() {
        FrameManager.Companion.unRegister(this);
        this.activitySwitchMonitor.stop();
        super.stop();
        Logger.INSTANCE.d("RMonitor_lag_vsync", "stop");
    }

    @Override
    public void pause() {
        super.pause();
        FrameManager.Companion.unRegister(this);
        // Closes the open window at the pause time and clears it, so the first frame after resume
        // only opens a window instead of reporting the whole paused span.
        long uptimeMillis = SystemClock.uptimeMillis();
        endFrameDetection(uptimeMillis);
        Logger.INSTANCE.d("RMonitor_lag_vsync", "pause");
    }

    @Override
    public void resume() {
        super.resume();
        FrameManager.Companion.register(this);
        Logger.INSTANCE.d("RMonitor_lag_vsync", "resume");
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Example: frames at 1000 and 1016 ms end a window of 16 ms and open a new one at 1016.
        long uptimeMillis = SystemClock.uptimeMillis();
        endFrameDetection(uptimeMillis);
        this.lastFrameTime = uptimeMillis;
        beginDetection(uptimeMillis);
    }

    // Ends the detection started at the previous frame, if any, and clears the frame start time.
    private void endFrameDetection(long now) {
        // Zero means no window is open, as on the first frame after start or pause.
        if (this.lastFrameTime != 0) {
            endDetection(now, now - this.lastFrameTime);
        }
        this.lastFrameTime = 0L;
    }

    @Override
    public void onActivityNameChanged(String activityName) {
    }

    @Override
    public void onActivityResumed() {
        // Activity switches drive pause and resume, so frames are only measured while an activity
        // is in the foreground.
        resume();
    }

    @Override
    public void onActivityPaused() {
        pause();
    }
}
