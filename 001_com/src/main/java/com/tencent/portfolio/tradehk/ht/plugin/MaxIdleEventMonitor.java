/*
 * Raises a timeout event to registered listeners when no activity has been recorded for longer
 * than a limit. startMonitor posts a check on a Handler every five seconds. updateIdleTime stamps
 * the last activity, and each check compares the time since then with mMaxIdleTime. Because checks
 * only run at those ticks, the default 60 s limit is noticed up to five seconds late.
 */
package com.tencent.portfolio.tradehk.ht.plugin;

import android.os.Handler;

import com.tencent.portfolio.trade.middleware.PlugEventListener;

import java.util.LinkedList;

public class MaxIdleEventMonitor {

    //登录信息超时事件名
    private final static String EVENT_LOGIN_MSG = "登录信息超时";

    private LinkedList<PlugEventListener> mPlugEventListeners = new LinkedList<PlugEventListener>();
    /**
     * -1 means no activity has been stamped yet. idleTime then returns -1, which never exceeds a
     * positive limit, so nothing fires until updateIdleTime is first called.
     */
    private long mStartTickTime = -1; // ms
    private long mMaxIdleTime = 60*1000; // total 60 second
    private final static int CHECK_FREQUENCY = 5*1000; // check frequency
    private Handler mPrivateHandler;

    public MaxIdleEventMonitor() {
    }

    protected void addEventListener(PlugEventListener plugEventListener) {
        mPlugEventListeners.add(plugEventListener);
    }

    protected void removeEventListener(PlugEventListener plugEventListener) {
        mPlugEventListeners.remove(plugEventListener);
    }

    protected void setMaxIdleTime(long maxIdleTime) {
        mMaxIdleTime = maxIdleTime;
    }

    protected void startMonitor() {
        // new Handler() binds to the calling thread's Looper, so startMonitor must run on a thread
        // that has one, and every check then runs on that same thread.
        mPrivateHandler = new Handler();
        mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
    }

    protected void stopMonitor() {
        if (null != mPrivateHandler) {
            mPrivateHandler.removeCallbacks(mSchedulerRunnable);
        }
    }

    protected void updateIdleTime() {
        mStartTickTime = System.currentTimeMillis();
    }

    private long idleTime() {
        if (mStartTickTime < 0) {
            return mStartTickTime;
        }
        long deltaTime = System.currentTimeMillis() - mStartTickTime;

        return deltaTime;
    }

    private void taskCheck() {
        if (idleTime() > mMaxIdleTime) {
            updateIdleTime(); // restart the idle timer before notifying
            // Listeners are notified from a snapshot, so one that removes itself inside
            // onPlugEvent does not disturb the iteration over mPlugEventListeners.
            LinkedList<PlugEventListener> plugListeners = new LinkedList<PlugEventListener>();
            for (PlugEventListener plugEventListener : mPlugEventListeners) {
                plugListeners.add(plugEventListener);
            }

            for (PlugEventListener listener : plugListeners) {
                listener.onPlugEvent(1000, EVENT_LOGIN_MSG, null);
            }
            plugListeners.clear();
        }
    }

    private Runnable mSchedulerRunnable = new Runnable() {
        @Override
        public void run() {
            taskCheck();
            // Each check reschedules the next one, so the loop keeps going until stopMonitor
            // removes the pending callback.
            if (null != mPrivateHandler) {
                mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
            }
        }
    };
}
