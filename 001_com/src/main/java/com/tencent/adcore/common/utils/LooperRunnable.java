/*
 * Runs on the daemon thread. It prepares a Looper, hands it through the BlockingHolder to the
 * thread waiting in HandlerThreads.start, then processes messages.
 */
package com.tencent.adcore.common.utils;

import android.os.Looper;

final class LooperRunnable implements Runnable {
    final BlockingHolder<Looper> queue;

    LooperRunnable(BlockingHolder<Looper> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper looper = Looper.myLooper();
        // Must come after prepare so myLooper is non-null; the starter stays blocked in take until
        // this put.
        this.queue.put(looper);
        // Restart the loop after an exception until the thread is stopped
        while (!HandlerThreads.stopped) {
            try {
                // An exception from a message ends loop; the empty catch drops it.
                Looper.loop();
            } catch (Exception e) {
            }
        }
    }
}
