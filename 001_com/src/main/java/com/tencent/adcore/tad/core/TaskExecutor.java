/*
 * Lazily creates and caches one thread pool per type index from 0 to 10. Each pool has two
 * threads, a 20-slot queue, and drops the oldest queued task when full. An index outside 0 to 10
 * throws.
 */
package com.tencent.adcore.tad.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static ThreadPoolExecutor[] executors = new ThreadPoolExecutor[11];

    public static ThreadPoolExecutor getExecutor(int type) {
        if (executors[type] == null) {
            executors[type] = new ThreadPoolExecutor(2, 2, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(20), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return executors[type];
    }
}
