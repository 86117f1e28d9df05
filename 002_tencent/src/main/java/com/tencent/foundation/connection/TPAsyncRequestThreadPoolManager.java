/*
 * Singleton executor for async requests. startThread hands tasks to a ThreadPoolExecutor with 2
 * core threads, a 2-slot queue and a thread cap of Integer.MAX_VALUE, and the other two methods
 * check for or withdraw queued tasks.
 */
package com.tencent.foundation.connection;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * 异步請求線程池管理者。
 1、當啟動線程時，若線程數目小於CORE_POOL_SIZE,則會創建新線程;
 2、等候隊列已滿時，會創建新線程，最多至MAX_POOL_SIZE;
 3、超出CORE_POOL_SIZE的線程空閒超過KEEP_ALIVE_TIME時會被終結。
 *
 */
public enum TPAsyncRequestThreadPoolManager {

	INSTANCE;

	// 下列常量定制线程池大小
	private final int CORE_POOL_SIZE = 2; // 线程池中的核心线程数
	private final int MAX_POOL_SIZE = Integer.MAX_VALUE; // 线程池所允许的最大个数
	private final int KEEP_ALIVE_TIME = 1; // 空闲线程允许保持的时间
	private final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS; // 空闲线程保持时间的单位，此处为秒
	/**
	 * With 2 core threads busy and 2 tasks queued, a fifth submission starts a third thread
	 * instead of being rejected; threads above the core count end after 1 second idle.
	 */
	private final int MAX_WORK_QUEUE_SIZE = 2; // 允许排队等候的最大任务数

	// 缓冲线程队列
	private BlockingQueue<Runnable> mAsyncRequestRunnableQueue = new LinkedBlockingQueue<Runnable>(MAX_WORK_QUEUE_SIZE);
	// 异步请求的线程池
	private ThreadPoolExecutor mAsyncRequestThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
			mAsyncRequestRunnableQueue);

	/**
	 * 将一个任务交给线程池执行
	 * 
	 * @param r Runnable
	 */
	public void startThread(Runnable r) {
		if (r != null)
			mAsyncRequestThreadPool.execute(r);
	}

	/**
	 * 判断该任务是否还在等待队列中
	 * 
	 * @return 是否在队列中
	 */
	public boolean isRuning(Runnable r) {
		// Returns true only while r waits in the queue; a task that has already started running
		// returns false.
		return mAsyncRequestRunnableQueue.contains(r);
	}

	/**
	 * 从等待队列中移除一个任务
	 * 
	 * @param r 要移除的任务
	 */
	public void removeRunable(Runnable r) {
		if (r != null)
			mAsyncRequestThreadPool.remove(r);
	}
}
