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
            try {
                // If interrupted, looper stays null while thread is already set. Later calls then
                // skip starting, and getLooper returns the main looper.
                looper = (Looper) q.take();
            } catch (InterruptedException e) {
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
