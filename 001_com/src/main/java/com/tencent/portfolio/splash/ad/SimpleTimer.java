/*
 * Counts down whole seconds and reports the remaining time to a listener once a second, through a
 * Handler on the looper of the thread that created the timer.
 */
package com.tencent.portfolio.splash.ad;

import android.os.Handler;
import android.os.Message;

public class SimpleTimer {

    public interface TimerListener {
        void onTick(int seconds);
    }

    /**
     * Unix time in seconds at which the countdown reaches zero.
     */
    protected long endTime;
    protected int remainingSeconds = -1;
    protected TimerListener listener;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The remaining time is recomputed from the clock on each tick rather than
            // decremented. For example, start(3) at second 100 sets endTime 103, and the ticks at
            // about 101, 102 and 103 report 2, 1 and 0; after that no tick is scheduled.
            SimpleTimer.this.remainingSeconds = (int) (endTime - System.currentTimeMillis() / 1000L);
            if (SimpleTimer.this.remainingSeconds > 0) {
                if (listener != null) {
                    listener.onTick(SimpleTimer.this.remainingSeconds);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                if (listener != null) {
                    listener.onTick(0);
                }
            }
            return false;
        }
    });

    public void start(int totalSeconds, TimerListener listener) {
        remainingSeconds = totalSeconds;
        this.listener = listener;
        endTime = System.currentTimeMillis() / 1000L + remainingSeconds;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stop() {
        // Dropping the pending tick means the listener gets no further call, not even the final 0.
        handler.removeCallbacksAndMessages(null);
    }

}
