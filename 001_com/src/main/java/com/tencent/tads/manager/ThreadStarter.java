/*
 * Starts the wrapped thread when run, so a thread start can be passed around as a Runnable.
 */
package com.tencent.tads.manager;

final class ThreadStarter implements Runnable {

    private final Thread thread;

    ThreadStarter(Thread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.start();
    }
}
