/*
 * Process-wide singleton holding arbitrary objects under string keys in one HashMap; the instance
 * is created on the first getInstance call, and entries stay until removed.
 */
package com.tencent.portfolio.utils;

import java.util.HashMap;

public class GlobalCacheServiceImpl {
    private static GlobalCacheServiceImpl instance;
    HashMap<String, Object> cache = new HashMap<>();

    public static GlobalCacheServiceImpl getInstance() {
        if (instance == null) {
            instance = new GlobalCacheServiceImpl();
        }
        return instance;
    }

    private GlobalCacheServiceImpl() {
    }

    public void put(String key, Object obj) {
        this.cache.put(key, obj);
    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
     */
    public Object get(String key) {
        return this.cache.get(key);
    }

    public Object remove(String Key) {
        return this.cache.remove(Key);
    }
}
