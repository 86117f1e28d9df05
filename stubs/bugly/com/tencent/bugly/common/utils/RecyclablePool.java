// Stand-in for the Bugly/RMonitor utilities (the maker's): a bounded pool of reusable objects of
// one class, made through their no-argument constructor when the pool is empty.
package com.tencent.bugly.common.utils;

import java.util.ArrayDeque;

public class RecyclablePool {

    /** An object that can go back to a pool; reset clears it for the next taker. */
    public abstract static class Recyclable {
        public abstract void reset();
    }

    private final Class<? extends Recyclable> recyclableClass;
    private final int capacity;
    private final ArrayDeque<Recyclable> free = new ArrayDeque<>();

    public RecyclablePool(Class<? extends Recyclable> recyclableClass, int capacity) {
        this.recyclableClass = recyclableClass;
        this.capacity = capacity;
    }

    public synchronized Recyclable obtain() {
        Recyclable item = free.poll();
        if (item != null) {
            return item;
        }
        try {
            return recyclableClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void recycle(Recyclable item) {
        if (item == null || free.size() >= capacity) {
            return;
        }
        item.reset();
        free.push(item);
    }
}
