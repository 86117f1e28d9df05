/*
 * Detects inactivity. startMonitor runs a check every CHECK_FREQUENCY ms, and updateIdleTime marks
 * activity. Once more than mMaxIdleTime ms have passed, the check notifies each registered
 * listener with code 1000 and restarts the clock. startMonitor needs a thread with a Looper, and
 * listeners are called on that thread.
 */
package com.tencent.portfolio.tradehk.gfgh.plugin;

import android.os.Handler;

import com.tencent.portfolio.trade.middleware.PlugEventListener;

import java.util.LinkedList;

public class MaxIdleEventMonitor {

	/**
	 * Duplicates are kept, so a listener added twice is notified twice and needs two removals.
	 */
	private LinkedList<PlugEventListener> mPlugEventListeners = new LinkedList<>();

	private static final int CHECK_FREQUENCY = 5 * 1000;		// 5 \u79d2\u68c0\u67e5\u4e00\u6b21
	private long mStartTickTime = -1;
	private long mMaxIdleTime = 60 * 1000; // 60 \u79d2\uff0c1\u5206\u949f
	private static final String EVENT_LOGIN_MSG = "\u767b\u5f55\u4fe1\u606f\u8d85\u65f6";
	private Handler mPrivateHandler;
	private Runnable mSchedulerRunnable = new Runnable() {
		@Override
		public void run() {
			taskCheck();
			if (mPrivateHandler != null) {
				mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
			}
		}
	};
	
	protected void addEventListener(PlugEventListener listener) {
		mPlugEventListeners.add(listener);
	}
	
	protected void removeEventListener(PlugEventListener listener) {
		mPlugEventListeners.remove(listener);
	}
	
	protected void setMaxIdleTime(long maxIdleTime) {
		mMaxIdleTime = maxIdleTime;
	}
	
	protected void startMonitor() {
		mPrivateHandler = new Handler();
		mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
	}
	
	protected void stopMonitor() {
		mPrivateHandler.removeCallbacks(mSchedulerRunnable);
	}
	
	protected void updateIdleTime() {
		mStartTickTime = System.currentTimeMillis();
	}
	
	private long idleTime() {
		// A tick of -1 means updateIdleTime has not run yet. Returning it keeps the comparison in
		// taskCheck false for any limit of zero or more.
		if (mStartTickTime < 0) {
			return mStartTickTime;
		}
		return System.currentTimeMillis() - mStartTickTime;
	}
	
	private void taskCheck() {
		// The comparison is strictly greater. With checks every 5000 ms and the default 60000 ms,
		// activity at t=0 is reported at the first check after more than 60000 ms have elapsed,
		// somewhere between about 60 and 65 seconds later.
		if (idleTime() > mMaxIdleTime) {
			updateIdleTime();
			
			// 复制一份监听列表，回调中增删监听也不影响遍历
			LinkedList<PlugEventListener> listObj = new LinkedList<PlugEventListener>();
			for (PlugEventListener eventListener : mPlugEventListeners) {
				listObj.add(eventListener);
			}
			
			for (PlugEventListener eventListener : listObj) {
				eventListener.onPlugEvent(1000, EVENT_LOGIN_MSG, null);
			}
			listObj.clear();
			
		}
	}

}
