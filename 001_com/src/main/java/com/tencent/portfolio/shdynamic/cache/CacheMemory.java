package com.tencent.portfolio.shdynamic.cache;

import android.util.LruCache;

import com.tencent.foundation.utility.QLog;

/**
 * Process-wide LRU memory cache, created lazily behind double-checked locking.
 */
public class CacheMemory {

    private static volatile CacheMemory instance;
    private static LruCache cache;
    private static int maxSize;

    static {
        // The LruCache counts entries by its default size of 1 each, so this limit is 3145728
        // entries, not bytes.
        maxSize = 3 * 1024 * 1024;
    }

    private CacheMemory() {
        cache = new LruCache(maxSize);
        QLog.i("Global.CacheMemory", "Cache data size: " + maxSize);
    }

    public static CacheMemory getInstance() {
        if (instance == null) {
            synchronized (CacheMemory.class) {
                if (instance == null) {
                    instance = new CacheMemory();
                }
            }
        }
        return instance;
    }

    public <T> T put(String key, T value) {
        return (T) cache.put(key, value);
    }

    public <T> T get(String key) {
        return (T) cache.get(key);
    }

}
