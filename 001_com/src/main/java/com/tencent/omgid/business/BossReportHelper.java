/*
 * Runs report tasks one at a time, on a single worker thread, in the order they were posted.
 */
package com.tencent.omgid.business;

import com.tencent.omgid.utils.OmgIdLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上报Boss的辅助类. 所有上报工作全部单线程化, 严格按照进入队列的顺序处理.
 */
public class BossReportHelper {
    /**
     * One core and one maximum thread with an unbounded queue, so tasks are neither rejected for
     * capacity nor run in parallel.
     */
    private static final ExecutorService executor =
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());

    public static void post(Runnable runnable) {
        try {
            // submit wraps the task in a Future that is never read, so exceptions thrown by the
            // task do not surface here. Only submission errors are caught and logged.
            executor.submit(runnable);
        } catch (Exception ex) {
            OmgIdLog.d("reportToBoss" + ex.toString());
        }
    }
}
