/*
 * Runs image loads for ImageLoad tasks on one shared thread pool and hands each bitmap to the
 * task's listener. Each task is kept in a concurrent queue until its runnable finishes, so stop()
 * can flag pending tasks as canceled before shutting the pool down. A later loadImage call then
 * builds a fresh pool.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;

import com.tencent.ads.utility.ImageCache;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoadService {
    private static final LoadService mAdService = new LoadService();

    private ThreadPoolExecutor executor;

    /**
     * Holds tasks that were submitted and have not finished; each runnable removes its own task in
     * its finally block.
     */
    private Queue<ImageLoad> queue;

    private LoadService() {
    }

    public static synchronized LoadService getInstance() {
        return mAdService;
    }

    private void cancelAllTasks() {
        if (queue != null) {
            for (ImageLoad task : queue) {
                task.cancel();
            }
        }
    }

    public void loadImage(final ImageLoad task) {

        if (queue == null) {
            queue = new ConcurrentLinkedQueue<ImageLoad>();
        }
        queue.offer(task);

        if (executor == null || executor.isShutdown()) {
            // One core thread and up to three in all. Extra threads start only once the ten-slot
            // queue is full, and they end after two idle seconds. With three busy and ten waiting,
            // the oldest waiting runnable is dropped.
            executor = new ThreadPoolExecutor(1, 3, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(10),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String url = task.getUrl();
                    if (!task.isCanceled()) {
                        Bitmap bitmap = ImageCache.loadImage(url);
                        ImageLoad.LoadListener listener = task.getLoadListener();
                        // Checked again after the load, so a cancel that arrives during the
                        // download suppresses the callback.
                        if (listener != null && !task.isCanceled()) {
                            listener.onReceived(bitmap);
                        }
                    }
                } finally {
                    queue.remove(task);
                }
            }
        };

        executor.execute(runnable);
    }

    public void stop() {
        cancelAllTasks();
        if (queue != null) {
            queue.clear();
        }
        if (executor != null) {
            // Interrupts running loads; the next loadImage call sees the shutdown and builds a new
            // pool.
            executor.shutdownNow();
        }
    }
}
