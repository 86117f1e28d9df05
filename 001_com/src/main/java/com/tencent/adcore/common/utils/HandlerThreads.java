package com.tencent.adcore.common.utils;

import android.os.Looper;

/**
 * Owns one shared daemon looper thread named "AdDaemon".
 */
public class HandlerThreads {
    private static Looper looper;
    private static Thread thread;
    static volatile boolean stopped;

    // Starts the daemon thread once and waits until its looper is ready
    public static synchronized void start() {
        if (thread == null) {
            // The new thread hands its Looper back through this holder, and the caller blocks
            // until it arrives.
            BlockingHolder<Looper> q = new BlockingHolder<>();
            Thread threadLocal = new Thread(new LooperRunnable(q), "AdDaemon");
            thread = threadLocal;
            stopped = false;
            threadLocal.start();
            boolean interrupted = false;
            while (true) {
                try {
                    // If interrupted, keep waiting for the looper and restore the interrupt
                    // status once it has arrived.
                    looper = (Looper) q.take();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the thread on first use. Falls back to the main looper if no looper was received.
     */
    public static Looper getLooper() {
        if (looper == null) {
            start();
        }
        if (looper == null) {
            return Looper.getMainLooper();
        }
        return looper;
    }
}
