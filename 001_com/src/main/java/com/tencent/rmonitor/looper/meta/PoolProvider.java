/*
 * Hands out one of two lazily created RecyclablePools, both using the same recyclable class and
 * size. One pool serves the main thread and the thread of the looper that StackThreadProvider maps
 * the main thread to. The other pool serves every other thread.
 */
package com.tencent.rmonitor.looper.meta;

import android.os.Looper;

import com.tencent.bugly.common.utils.RecyclablePool;
import com.tencent.rmonitor.looper.provider.StackThreadProvider;

class PoolProvider {
    private volatile RecyclablePool mainThreadPool = null;
    private volatile RecyclablePool otherThreadPool = null;
    private final Class<? extends RecyclablePool.Recyclable> recyclableClass;
    private final int poolSize;

    public PoolProvider(Class<? extends RecyclablePool.Recyclable> cls, int poolSize) {
        this.recyclableClass = cls;
        this.poolSize = poolSize;
    }

    public RecyclablePool getPool() {
        return isOnTargetThread() ? getMainThreadPool() : getOtherThreadPool();
    }

    private boolean isOnTargetThread() {
        Thread thread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();
        if (currentThread == thread) {
            return true;
        }
        // Also counts the thread of the looper that StackThreadProvider.getLooper returns for the
        // main thread as a target thread.
        return StackThreadProvider.getLooper(thread).getThread() == currentThread;
    }

    private RecyclablePool getMainThreadPool() {
        // The pool is built on the first request from this thread group and reused afterwards.
        if (this.mainThreadPool == null) {
            this.mainThreadPool = new RecyclablePool(this.recyclableClass, this.poolSize);
        }
        return this.mainThreadPool;
    }

    private RecyclablePool getOtherThreadPool() {
        if (this.otherThreadPool == null) {
            this.otherThreadPool = new RecyclablePool(this.recyclableClass, this.poolSize);
        }
        return this.otherThreadPool;
    }
}
