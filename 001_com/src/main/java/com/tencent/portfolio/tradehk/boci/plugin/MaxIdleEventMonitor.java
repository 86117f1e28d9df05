/*
 * Detects user inactivity. Once the idle span passes a limit, it notifies the registered listeners
 * with event code 1000 and then logs out quietly. Callers mark activity through updateIdleTime,
 * and taskCheck compares the elapsed time with mMaxIdleTime. Two periodic drivers can run
 * taskCheck: a self-reposting Handler runnable started by startMonitor, and a java.util.Timer task
 * started when a new listener registers. Both Handlers bind to the Looper of the thread that
 * builds this object, so that thread must have one.
 */
package com.tencent.portfolio.tradehk.boci.plugin;

import android.os.Handler;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.middleware.PlugEventListener;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class MaxIdleEventMonitor
{
	private static final String TAG = "HKTrade";
	private static final String EVENT_LOGIN_MSG = "登录信息超时";
	private static final int CHECK_FREQUENCY = 5000;

	private LinkedList<PlugEventListener> mPlugEventListeners = new LinkedList<PlugEventListener>();
	/**
	 * The value -1 means no activity has been stamped yet. In that case idleTime returns -1, so no
	 * timeout fires until the first updateIdleTime.
	 */
	private long mStartTickTime = -1;
	private long mMaxIdleTime = 60*1000;

	private Handler mPrivateHandler;

	private Runnable mSchedulerRunnable = new Runnable() {
		@Override
		public void run() {
			taskCheck();

			if(mPrivateHandler != null) {
				// Reposts itself every 5000 ms, and stopMonitor breaks the chain by removing the
				// pending post.
				mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
			}
		}
	};

	protected void addEventListener(PlugEventListener listener) {
		if(!mPlugEventListeners.contains(listener)){
			mPlugEventListeners.add(listener);
			startAutoCheck();
			//啊,先更新一下时间吧,不然刚来就要触发.
			updateIdleTime();
		}
	}

	protected void removeEventListener(PlugEventListener listener) {
		mPlugEventListeners.remove(listener);
		stopAutoCheck();
	}

	protected void setMaxIdleTime(long ms) {
		mMaxIdleTime = ms;
	}

	protected void startMonitor() {
		if(mPrivateHandler == null){
			mPrivateHandler = new Handler();
		}
		// Removing any pending post first keeps repeated startMonitor calls from running parallel
		// chains.
		mPrivateHandler.removeCallbacks(mSchedulerRunnable);
		mPrivateHandler.postDelayed(mSchedulerRunnable, CHECK_FREQUENCY);
		QLog.dd(TAG, "调用startMonitor()");
	}

	protected void stopMonitor() {
		if(mPrivateHandler != null){
			mPrivateHandler.removeCallbacks(mSchedulerRunnable);
		}
		QLog.dd(TAG, "调用stopMonitor()");
	}

	/**
	 * 调用此方法会刷新 mStartTickTime 值
	 * 调用此方法即意味着认为用户正在使用中
	 * 需要外部决定什么时候需要刷新
	 */
	protected void updateIdleTime() {
		mStartTickTime = System.currentTimeMillis();
	}

	/**
	 * 返回当前空闲的毫秒数
	 */
	private long idleTime() {
		if(mStartTickTime<0) {
            return mStartTickTime;
        }
		return System.currentTimeMillis() - mStartTickTime;
	}

	// 检查登录逻辑是否运行超时
	private void taskCheck() {
		long idleTime = idleTime();
		QLog.dd(TAG, "执行taskCheck()检查登录过期的逻辑:"+ idleTime);
		// Example: with a stamp at t, a limit of 60000 ms and a check at t+65000, 65000 > 60000
		// and the timeout fires. Because checks run every 5000 ms, a timeout is noticed up to 5 s
		// late.
		if (idleTime > mMaxIdleTime) {
			QLog.de(TAG, "检测到登录时间超时");

			// 防止下一次循环
			updateIdleTime();

			// 防止某些listener在调用后同时把自身从本集合中删除
			LinkedList<PlugEventListener> tmpListener = new LinkedList<PlugEventListener>();
			for(PlugEventListener listener : mPlugEventListeners){
				tmpListener.add(listener);
			}

			// 通知登录超时
			for(PlugEventListener listener : tmpListener) {
				listener.onPlugEvent(1000, EVENT_LOGIN_MSG,null);
			}

			// 静默登出
			TraderPlugExecuterImpl mExecuterImpl = new TraderPlugExecuterImpl();
			mExecuterImpl.execLogoutQuiet();

			tmpListener.clear();
		}else {
			QLog.dd(TAG,"定时检查，登录未超时");
		}
	}

	private TimerTask autoScrollTimerTask;
	private Handler handler = new Handler();
	private Timer autoCheckTimer = new Timer();
	private void startAutoCheck() {
		QLog.dd(TAG, "startAutoCheck()");
		// Cancelling the earlier task keeps one repeating task per monitor on the Timer, however
		// many listeners register.
		if (null != autoScrollTimerTask){
			autoScrollTimerTask.cancel();
		}
		autoScrollTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The Timer runs on its own thread, so the check is posted to the Handler and
				// taskCheck runs on the Handler's thread.
				handler.post(autoCheckRunnable);
			}
		};
		autoCheckTimer.schedule(autoScrollTimerTask, CHECK_FREQUENCY, CHECK_FREQUENCY);
	}

	private void stopAutoCheck() {
		QLog.dd(TAG, "stopAutoCheck()");
		if (null != autoScrollTimerTask){
			autoScrollTimerTask.cancel();
			autoScrollTimerTask = null;
		}
	}

	private Runnable autoCheckRunnable = new Runnable() {
		@Override
		public void run() {
			taskCheck();
		}
	};

}
