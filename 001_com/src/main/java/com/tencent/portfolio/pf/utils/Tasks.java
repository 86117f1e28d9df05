package com.tencent.portfolio.pf.utils;

import android.os.Handler;
import android.os.HandlerThread;

public final class Tasks {
	private static Handler workerHandler;
	private static Object lock = new Object();

	public static boolean postTask(Runnable task) {
		ensureHandlerThread();
		return workerHandler.post(task); // True if the Runnable was successfully placed in to the message queue. Returns false on failure, usually because the looper processing the message queue is exiting.
	}

	private static final void ensureHandlerThread() {
		synchronized (lock) {
			if (workerHandler == null) {
				HandlerThread workerThread = new HandlerThread("daemon-handler-thread");
				workerThread.start();
				workerHandler = new Handler(workerThread.getLooper());
			}
		}
	}
}
