// Stand-in for the ads SDK's thread pools (com.tencent.adcore.utility.ThreadManager): plain JDK executors.
package com.tencent.adcore.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadManager {
    /** A task that carries a priority; tasks with a higher value matter more. */
    public abstract static class PriorityRunnable implements Runnable {
        protected int priority;
    }

    private static ThreadManager instance;

    private ExecutorService highPriorityExecutor;
    private ExecutorService lowPriorityExecutor;
    private ScheduledExecutorService scheduledExecutor;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public synchronized ExecutorService getExecutor() {
        if (highPriorityExecutor == null || highPriorityExecutor.isShutdown()) {
            highPriorityExecutor = Executors.newCachedThreadPool();
        }
        return highPriorityExecutor;
    }

    public ExecutorService getNetworkExecutor() {
        return getExecutor();
    }

    public ExecutorService getWorkExecutor() {
        return getExecutor();
    }

    public synchronized ExecutorService getBackgroundExecutor() {
        if (lowPriorityExecutor == null || lowPriorityExecutor.isShutdown()) {
            lowPriorityExecutor = Executors.newSingleThreadExecutor();
        }
        return lowPriorityExecutor;
    }

    public synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutor;
    }

    public ScheduledExecutorService getScheduledThreadPool() {
        return getScheduledExecutor();
    }

    public synchronized void setHighPriorityExecutor(ExecutorService executor) {
        highPriorityExecutor = executor;
    }

    public synchronized void setLowPriorityExecutor(ExecutorService executor) {
        lowPriorityExecutor = executor;
    }

    public synchronized void shutdown() {
        for (ExecutorService e : new ExecutorService[]{highPriorityExecutor, lowPriorityExecutor, scheduledExecutor}) {
            if (e != null) {
                e.shutdown();
            }
        }
    }
}
