package com.tencent.foundation.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the main thread: after startTimer(seconds) the callback's timeTicked runs
 * every that many seconds until stopTimer.
 */
public class TPTimer {
    public interface TPTimerCallBack {
        void timeTicked(TPTimer timer);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TPTimerCallBack mCallBack;
    private long mIntervalMs;
    private boolean mStarted = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            mHandler.postDelayed(this, mIntervalMs);
            if (mCallBack != null) {
                mCallBack.timeTicked(TPTimer.this);
            }
        }
    };

    public TPTimer(TPTimerCallBack callBack) {
        mCallBack = callBack;
    }

    /** Starts ticking every interval seconds; a running timer restarts with the new interval. */
    public void startTimer(float interval) {
        stopTimer();
        mIntervalMs = Math.max(1L, (long) (interval * 1000));
        mStarted = true;
        mHandler.postDelayed(mTick, mIntervalMs);
    }

    public void stopTimer() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean timerIsStart() {
        return mStarted;
    }
}
