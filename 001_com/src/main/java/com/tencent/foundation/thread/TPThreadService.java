/*
 * Lazily created singleton that runs Runnables on a fixed pool of five threads and posts Runnables
 * to a Handler bound to the main looper, which TPBackgroundTask uses to deliver completion
 * callbacks.
 */
package com.tencent.foundation.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.example.libinterfacemodule.modules.thread.TPThreadServiceComponent;

public class TPThreadService implements TPThreadServiceComponent {

	/**
	 * 并发执行任务线程池
	 */
	private static final int M_POOL_SIZE = 5;
	private static ExecutorService mExecutor;
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	private static volatile TPThreadService _mInst = null;

	private TPThreadService() {
		mExecutor = Executors.newFixedThreadPool(M_POOL_SIZE);
	}

	public static TPThreadService getInst() {
		// Double-checked locking; volatile ensures other threads see a fully constructed instance.
		if (_mInst == null) {
			synchronized (TPThreadService.class) {
				if (_mInst == null) {
					_mInst = new TPThreadService();
				}
			}

		}
		return _mInst;
	}

	@Override
	public void init() {
	}

	@Override
	public Future<?> runBackgroundTask(Runnable aRunnable) {
		Future<?> futureTask = mExecutor.submit(aRunnable);
		return futureTask;
	}

	public void cancelBackgroundTask(Future<?> futureTask) {
		if (futureTask != null) {
			// Passing true interrupts the task if it is already running; a null future is ignored.
			futureTask.cancel(true);
		}
	}
	
	public void post(Runnable runnable) {
		mHandler.post(runnable);
	}
	
	public void postDelayed(Runnable runnable, long delayMills) {
		mHandler.postDelayed(runnable, delayMills);
	}
	
	/**
	 * Removes only posts that have not yet run.
	 */
	public void removeCallback(Runnable runnable) {
		mHandler.removeCallbacks(runnable);
	}
	
	
}
