/*
 * Measures how long it has been since the last reported activity and, every five seconds, compares
 * that against a limit. It then sends a timeout event with code 1000 to each registered listener.
 * The loop runs on a Handler created in startMonitor and continues until stopMonitor removes its
 * callback. The clock starts only once updateIdleTime is first called, so no event fires before
 * then.
 */
package com.tencent.portfolio.tradehk.ax.plugin;

import android.os.Handler;

import com.tencent.portfolio.trade.middleware.PlugEventListener;

import java.util.LinkedList;

/**
 * 最大空载时间的事件监听
 * 
 *
 */

public class MaxIdleEventMonitor {
	// 空载超时后发给监听者的事件信息
	private final static String EVENT_LOGIN_MSG = "登录信息超时";
	/**
	 * Polling interval in milliseconds between idle checks.
	 */
	private final static int CHECK_FREQUENCY = 5000;
	private Handler mPrivateHandler; // 用于调度检查
	
	private LinkedList<PlugEventListener> mPlugEventListeners = new LinkedList<PlugEventListener>();
	/**
	 * -1 marks "not started"; idleTime then stays negative, so it can never exceed the limit.
	 */
	private long mStartTickTime = -1;
	/**
	 * Default limit is 60,000 ms, one minute, until setMaxIdleTime overrides it.
	 */
	private long mMaxIdleTime = 1000 * 60;
	
	// 调度周期函数
	private Runnable mSchedulerRunnable = new Runnable() {

		@Override
		public void run() {
			taskCheck();
			// Reposting itself keeps the check repeating every five seconds; stopMonitor's
			// removeCallbacks breaks the cycle.
			if (mPrivateHandler != null) {
				mPrivateHandler.postDelayed(this, CHECK_FREQUENCY);
			}
		}
		
	};
	
	protected void addEventListener(PlugEventListener eventListener) {
		mPlugEventListeners.add(eventListener);
	}
	
	protected void removeEventListener(PlugEventListener eventListener) {
		mPlugEventListeners.remove(eventListener);
	}
	
	protected void setMaxIdleTime(long maxIdleTime) {
		this.mMaxIdleTime = maxIdleTime;
	}
	
	protected void startMonitor() {
		// The no-argument Handler binds to the calling thread's Looper, so checks and listener
		// callbacks run on that thread.
		this.mPrivateHandler = new Handler();
		mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
	}
	
	protected void stopMonitor() {
		// mPrivateHandler is assigned only in startMonitor, so this must follow a startMonitor
		// call.
		this.mPrivateHandler.removeCallbacks(mSchedulerRunnable);
	}
	
	// 重置空载计时的起点
	protected void updateIdleTime() {
		this.mStartTickTime = System.currentTimeMillis();
	}
	
	private long idleTime() {
		
		if (mStartTickTime < 0) {
			return mStartTickTime;
		}
		
		return System.currentTimeMillis() - mStartTickTime;
	}
	
	private void taskCheck() {
		// Example: with the 60,000 ms limit and the last update 65,000 ms ago, the check fires;
		// the reset below means the next event needs another full minute of idleness.
		if (idleTime() > (mMaxIdleTime)) {
			updateIdleTime(); // 超时后重新开始计时
			
			// 复制一份监听者列表, 再逐个发送登录信息超时的事件
			LinkedList<PlugEventListener> radioListeners = new LinkedList<PlugEventListener>();
			// Iterating a snapshot lets a listener remove itself inside onPlugEvent without
			// disturbing the loop over the live list.
			for (PlugEventListener eventListener : mPlugEventListeners) {
				radioListeners.add(eventListener);
			}
			
			for (PlugEventListener next : radioListeners) {
				next.onPlugEvent(1000, EVENT_LOGIN_MSG, null);
			}
			radioListeners.clear();
		}
	}
	
}
