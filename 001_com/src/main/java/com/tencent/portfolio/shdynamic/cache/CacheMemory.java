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
        // The LruCache counts String values, also those held in a CacheBean, by their length in
        // chars and any other value as 1, so this limit bounds the total characters cached.
        maxSize = 3 * 1024 * 1024;
    }

    private CacheMemory() {
        cache = new LruCache(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                if (value instanceof CacheBean) {
                    value = ((CacheBean) value).getValue();
                }
                return value instanceof String ? ((String) value).length() : 1;
            }
        };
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
