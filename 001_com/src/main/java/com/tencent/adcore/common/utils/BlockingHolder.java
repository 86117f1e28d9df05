/*
 * Passes one value from a producer thread to a thread blocked in take. HandlerThreads uses it to
 * receive the daemon thread's Looper from LooperRunnable. Both put and take hold the same lock, so
 * the value and the wakeup stay consistent.
 */
package com.tencent.adcore.common.utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Single-slot hand-off: take() blocks until a non-null value has been put, then clears it.
 */
public class BlockingHolder<T> {
    final Condition available;
    final Lock lock;
    /**
     * A later put overwrites a value not yet taken; put(null) clears it without waking anyone.
     */
    private volatile T value;

    public BlockingHolder() {
        this.lock = new ReentrantLock();
        this.available = this.lock.newCondition();
    }

    public void put(T val) {
        this.lock.lock();
        try {
            this.value = val;
            if (val != null) {
                // signal wakes a single waiter, so with several takers only one receives each
                // value.
                this.available.signal();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public T take() throws InterruptedException {
        this.lock.lock();
        try {
            // The loop re-checks after spurious wakeups and after the value was cleared by
            // put(null) or taken by another waiter.
            while (this.value == null) {
                this.available.await();
            }
            T t = this.value;
            this.value = null;
            return t;
        } finally {
            this.lock.unlock();
        }
    }
}
