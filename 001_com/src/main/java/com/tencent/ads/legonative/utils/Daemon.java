/*
 * Runs one background thread named AdDaemon with its own Looper and hands that Looper out. start
 * blocks until the thread publishes its Looper through a BlockingItem. looper() starts the thread
 * lazily, and stop quits the Looper and joins the thread so that a later start builds a fresh one.
 */
package com.tencent.ads.legonative.utils;

import android.os.Looper;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Daemon {

    private static Thread thread;
    private static Looper looper;
    /**
     * Volatile because the caller of start or stop writes it while the worker thread reads it in
     * its loop.
     */
    private static volatile boolean shouldStop;

    /**
     * 启动AD子线程
     */
    public synchronized static void start() {
        AppMethodBeat.i(45838);
        if (thread == null) {
            final BlockingItem<Looper> looperHolder = new BlockingItem<Looper>();
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(45837);
                    Looper.prepare();
                    Looper looper = Looper.myLooper();
                    looperHolder.put(looper);
                    // Looper.loop is entered again after a message throws, so one failing task
                    // does not end the thread; only quit together with shouldStop lets run return.
                    while (!shouldStop) {
                        try {
                            Looper.loop();
                        } catch (Exception e) {
                        }
                    }
                    AppMethodBeat.o(45837);
                }
            }, "AdDaemon");
            // Reset before the thread starts, so that a thread created after a stop does not exit
            // at once.
            shouldStop = false;
            thread.start();
            boolean interrupted = false;
            while (true) {
                try {
                    // Keeps waiting through an interrupt, so the worker's Looper is always
                    // published; the interrupt is restored afterwards.
                    looper = looperHolder.take();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        AppMethodBeat.o(45838);
    }

    /**
     * 关闭AD子线程
     */
    public synchronized static void stop() {
        AppMethodBeat.i(45839);
        // Set before quit, so that when Looper.loop returns the worker's while condition fails and
        // run ends.
        shouldStop = true;
        if (thread != null && looper != null) {
            looper.quit();
            try {
                thread.join();
            } catch (Exception e) {
            }
            // Clearing both fields lets the next start or looper() call create a new thread.
            thread = null;
            looper = null;
        }
        AppMethodBeat.o(45839);
    }

    public static Looper looper() {
        AppMethodBeat.i(45840);
        if (looper == null) {
            start();
        }
        // Falls back to the main Looper if the worker's Looper is still null after start.
        Looper resultLooper = looper != null ? looper : Looper.getMainLooper();
        AppMethodBeat.o(45840);
        return resultLooper;
    }
}
