/*
 * Animates an integer from one value to another over ANIMATION_DURATION_MS by reposting itself on
 * the given Handler. The first run only records the start time. Each later run maps elapsed time
 * through an accelerate-decelerate curve, reports the new position to the callback and reposts.
 * This continues until the target is reached or stop() has been called, and then
 * notifyMovingComplete fires.
 */
package com.tencent.foundation.framework;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.foundation.utility.QLog;

public class TPSmoothMovingRunnable implements Runnable {

    static final int ANIMATION_DURATION_MS = 190;
    /**
     * Integer division gives 16, the delay in ms between frames.
     */
    static final int ANIMATION_FPS = 1000 / 60;

    private final Interpolator m_interpolator;

    private final Handler mHostHandler;
    private final int mMovingFrom;
    private final int mMovingTo;

    private boolean mContinueRunning = true;
    private int mMovingNow = -1;
    private long mStartTime = -1;
    private boolean mDecentTrend = true;

    public static interface SmoothMovingCallback {
        public void notifyUpdateMovingPosition(int pos);

        public void notifyMovingComplete();
    }

    private SmoothMovingCallback mCallback = null;

    public TPSmoothMovingRunnable(Handler handler, int fromValue, int toValue,
            SmoothMovingCallback callback) {
        QLog.Assert(handler != null && fromValue != toValue && callback != null);

        m_interpolator = new AccelerateDecelerateInterpolator();
        mHostHandler = handler;
        mMovingFrom = fromValue;
        mMovingTo = toValue;
        mMovingNow = mMovingFrom;
        mDecentTrend = mMovingFrom > mMovingTo;
        mCallback = callback;
    }

    @Override
    public void run() {

        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {
            // Elapsed time in thousandths of the duration, clamped to 0..1000. For example, 95 ms
            // elapsed gives 1000*95/190 = 500, a rate of 0.5, which the curve maps to 0.5, so a
            // move from 0 to 100 reports 50.
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime))
                    / ANIMATION_DURATION_MS;
            normalizedTime = Math.max(
                    Math.min(normalizedTime, (long) 1000), (long) 0);

            float normalizedRate = normalizedTime / 1000f;
            float expectRate = m_interpolator.getInterpolation(normalizedRate);
            int forecastCrawPositionOffset = Math.abs(Math.round((mMovingFrom - mMovingTo)
                    * expectRate));

            // The offset is a magnitude, so mDecentTrend supplies the direction.
            mMovingNow = mDecentTrend ? mMovingFrom - forecastCrawPositionOffset
                    : mMovingFrom + forecastCrawPositionOffset;
            mCallback.notifyUpdateMovingPosition(mMovingNow);
        }

        // At normalized time 1000 the curve gives 1.0 and the offset equals the full distance, so
        // mMovingNow reaches mMovingTo and the loop ends.
        if (mContinueRunning && (mMovingNow != mMovingTo)) {
            mHostHandler.postDelayed(this, ANIMATION_FPS);
        } else {
            stop();
            mCallback.notifyMovingComplete();
        }

    }

    /**
     * Also removes any queued repost, so this handler does not run the stopped runnable again.
     */
    public void stop() {
        mContinueRunning = false;
        mHostHandler.removeCallbacks(this);
    }
}
