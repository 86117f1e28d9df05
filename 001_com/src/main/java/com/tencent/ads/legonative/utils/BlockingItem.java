/*
 * Holds at most one value passed from producer threads to consumer threads. put overwrites the
 * slot and wakes one waiter. take and tryTake remove the value under the same lock, and peek reads
 * it without removing it. A second put before a take replaces the first value rather than queueing
 * it.
 */
package com.tencent.ads.legonative.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 阻塞取值列表
 */
public class BlockingItem<T> {

    /**
     * Volatile so that peek can read it without the lock; every write happens while holding lock.
     */
    private volatile T item;

    final Lock lock;

    /**
     * Only put signals this, and only with a non-null value; consumers wait on it while item is
     * null.
     */
    final Condition notEmpty;

    public BlockingItem() {
        AppMethodBeat.i(45833);
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
        AppMethodBeat.o(45833);
    }

    /**
     * 添加值
     *
     * @param item 需要添加的对象
     */
    public void put(T item) {
        AppMethodBeat.i(45834);
        final Lock lock = this.lock;
        lock.lock();
        try {
            this.item = item;
            // A null put empties the slot and wakes no one, because a woken consumer would only
            // find null and sleep again.
            if (item != null) {
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
            AppMethodBeat.o(45834);
        }
    }

    /**
     * 阻塞式取值
     *
     * @return 对应值 如果取出的值为null，则会阻塞等待，知道有值返回
     * @throws InterruptedException 线程错误中断
     */
    public T take() throws InterruptedException {
        AppMethodBeat.i(45835);
        final T result;
        final Lock lock = this.lock;
        lock.lock();
        try {
            // Loops rather than waiting once, because a wakeup may find the slot already emptied
            // by another consumer.
            while (item == null) {
                notEmpty.await();
            }
            result = item;
            // Clearing marks the value as consumed, so the next take blocks until another put.
            item = null;
        } finally {
            lock.unlock();
            AppMethodBeat.o(45835);
        }
        return result;
    }

    /**
     * 尝试非阻塞取值
     *
     * @param timeout 取值超时时间
     * @return 返回值，如果返回null说明在timeout时间内取值失败
     * @throws InterruptedException 线程错误中断
     */
    public T tryTake(long timeout) throws InterruptedException {
        AppMethodBeat.i(45836);
        final Lock lock = this.lock;
        lock.lock();
        try {
            T result;
            while (true) {
                if (item != null) {
                    // 有值立刻返回
                    result = item;
                    item = null;
                    return result;
                }
                // Each pass waits the full timeout again, so the total wait can exceed timeout if
                // another consumer takes the signalled value first. A false return means this wait
                // ran out with nothing put.
                if (!notEmpty.await(timeout, TimeUnit.MILLISECONDS)) {
                    // 取值失败
                    return null;
                }
            }
        } finally {
            lock.unlock();
            AppMethodBeat.o(45836);
        }
    }

    /**
     * 获取列表是否有值(获取成功后不会移除)
     *
     * @return 对应值，如果没值返回null
     */
    public T peek() {
        return item;
    }

}
