package com.tencent.portfolio.module.launchtask.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pool that start-up tasks run on: as many threads as the device has cores (two to
 * four), idle threads leaving the pool after a while. The tasks' code is written for a thread with
 * a Looper (a Handler made where it runs): each thread prepares one, and once it leaves the pool
 * it delivers what the tasks posted to it that is already due, then ends.
 */
public class DispatcherExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int KEEP_ALIVE_SECONDS = 5;

    private static final ThreadPoolExecutor sExecutor;

    static {
        final AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        r.run();
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }, "LaunchTask-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
        sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        sExecutor.allowCoreThreadTimeOut(true);
    }

    public static ExecutorService getExecutor() {
        return sExecutor;
    }
}
