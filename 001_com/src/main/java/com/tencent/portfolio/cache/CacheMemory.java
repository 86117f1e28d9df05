/*
 * Wraps one process-wide android.util.LruCache behind a lazily created singleton, with put
 * doubling as removal when given null.
 */
package com.tencent.portfolio.cache;

import android.util.LruCache;

public class CacheMemory {

    /**
     * LruCache's default sizeOf counts each entry as 1, so this caps the number of entries at
     * 10,485,760 rather than bytes.
     */
    private static int maxSize = 1024 * 1024 * 10;
    private static LruCache<String, Object> cache;
    /**
     * 单例对象
     */
    private static volatile CacheMemory instance;

    /**
     * 初始化Cache
     */
    private CacheMemory() {
        cache = new LruCache<>(maxSize);
    }

    /**
     * 获取单例对象
     *
     * @return CacheMemory
     */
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

    /**
     * 存数据，值为 null 时移除该 key
     *
     * @param <T>   泛型
     * @return T
     */
    public <T> T put(String key, T value) {
        // LruCache throws on null keys and values, so a null value becomes a removal; both paths
        // return the value previously held for the key, or null.
        if (value == null) {
            return (T) cache.remove(key);
        }
        return (T) cache.put(key, value);
    }

    /**
     * 获取数据
     *
     * @param <T> 泛型
     * @return T
     */
    public <T> T get(String key) {
        return (T) cache.get(key);
    }

    /**
     * 移除数据
     */
    public void remove(String key) {
        cache.remove(key);
    }
}
