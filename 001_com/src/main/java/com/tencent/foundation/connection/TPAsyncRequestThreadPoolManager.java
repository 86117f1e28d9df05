/*
 * Process-wide singleton thread pool for request runnables: startThread submits a non-null task,
 * isRuning is true only while a task still waits in the queue, and removeRunable drops a task
 * before it starts.
 */
package com.tencent.foundation.connection;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum TPAsyncRequestThreadPoolManager {

	INSTANCE;
    // 默认最小线程数
    private final int CORE_POOL_SIZE = 2;
    // 默认最大线程数
    private final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    // 默认线程空闲时存活时间
    private final int KEEP_ALIVE_TIME = 1;
    // 时间单位
    private final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    // 任务队列最大个数
    private final int MAX_WORK_QUEUE_SIZE = 2;
    private BlockingQueue<Runnable> mAsyncRequestRunnableQueue = new LinkedBlockingQueue<Runnable>(MAX_WORK_QUEUE_SIZE);
    /**
     * With two core threads and a queue of two, a fifth concurrent task makes the pool create an
     * extra thread; threads above the two core ones exit after one idle second.
     */
    private ThreadPoolExecutor mAsyncRequestThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mAsyncRequestRunnableQueue);

    public void startThread(Runnable runnable){
        if (runnable != null) {
            mAsyncRequestThreadPool.execute(runnable);
        }
    }
    
    public boolean isRuning(Runnable runnable){
    	if(mAsyncRequestRunnableQueue.contains(runnable)){
    		return true;
    	}
    	return false;
    }
    
    public void removeRunable(Runnable runnable){
        if (runnable != null) {
            mAsyncRequestThreadPool.remove(runnable);
        }
    }
}
