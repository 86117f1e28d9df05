/*
 * Measures UI smoothness by counting Choreographer frames per second and reports main-thread
 * stalls. A frame callback re-posts itself each frame; the first frame starts a timer on a
 * background HandlerThread that bumps a second counter, and each frame compares against it to tell
 * when a second has ended. Each frame also arms a delayed task on that thread that logs the main
 * thread's stack and top activity unless the next frame cancels it.
 */
package com.tencent.foundation.utility.smoothness;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;

public class SmoothnessMonitor {

    private final static String TAG = "SmoothnessMonitor";

    /**
     * Milliseconds a frame may take before the main thread's stack is dumped.
     */
    private final static int JANK_THRESHOLD = 100;

    private final HandlerThread mHandlerThread = new HandlerThread("smoothness");

    private Handler mHandler;

    private long mCurSecond = 0;
    /**
     * volatile because the timer thread increments it while frame callbacks on the main thread
     * read it.
     */
    private volatile long mSeconds = 0;
    private long mLoopCountPerSecond = 0;
    /**
     * Stays -1 until the first whole second has been counted.
     */
    private long mCurrentSM = -1;

    private boolean mIsMonitoring = false;

    private final Runnable mTimingRunnable = new Runnable() {
        public void run() {
            mSeconds++;
            long now = SystemClock.uptimeMillis();
            // Aligns later ticks to whole seconds of uptime: now 2350 gives next 3000.
            long next = now + (1000 - now % 1000);
            mHandler.postAtTime(this, next);
        }
    };

    private final Runnable mJankMonitorRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement element : elements) {
                builder.append(element.toString()).append("\n");
            }
            Activity topActivity = TPActivityUtil.getSingleton().getTopActivity();
            String topActivityName = topActivity == null ? "undefined" : topActivity.getClass().getSimpleName();

            JankMonitorLog.d("\n------------------------"
                    + "\nthe top activity is : " + topActivityName
                    + "\nthe info is :\n" + builder.toString()
                    + "--------------------------");
        }
    };

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if(!mIsMonitoring){
                start();
            }
            // Cancel the dump armed by the previous frame, then arm one for this frame; if no
            // frame follows within 100 ms, the stack is logged.
            oneFrameStopMonitor();
            oneFrameStartMonitor();
            calculateSM();
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private static class Holder {
        private static final SmoothnessMonitor instance = new SmoothnessMonitor();
    }

    private SmoothnessMonitor() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public static SmoothnessMonitor getInstance() {
        return Holder.instance;
    }

    public void startMonitor(){
        Choreographer.getInstance().postFrameCallback(mFrameCallback);
    }

    private void start() {
        mIsMonitoring = true;
        mCurSecond = mSeconds;
        mHandler.postDelayed(mTimingRunnable, 1000);
    }

    public void stopMonitor() {
        mCurSecond = 0;
        mSeconds = 0;
        mLoopCountPerSecond = 0;
        mCurrentSM = -1;
        mIsMonitoring = false;
        Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        // Clears both the timer and any pending jank dump from the background thread's queue.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void calculateSM() {
        // Frames in the same second are counted; the first frame after a tick publishes the count,
        // so 58 frames give SM 58, and then counts itself as 1 of the new second.
        if (mCurSecond == mSeconds) {
            mLoopCountPerSecond++;
        } else {
            mCurSecond = mSeconds;
            mCurrentSM = mLoopCountPerSecond;
            QLog.d(TAG,"the SM value is "+mCurrentSM);
            mLoopCountPerSecond = 1;

        }
    }

    public boolean isMonitoring() {
        return mIsMonitoring;
    }

    public long getCurrentSM(){
        return mIsMonitoring ? mCurrentSM : -1;
    }

    private void oneFrameStartMonitor() {
        mHandler.postDelayed(mJankMonitorRunnable, JANK_THRESHOLD);
    }

    private void oneFrameStopMonitor() {
        mHandler.removeCallbacks(mJankMonitorRunnable);
    }
}
