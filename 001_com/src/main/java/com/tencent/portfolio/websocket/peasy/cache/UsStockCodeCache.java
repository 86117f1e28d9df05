/*
 * A process-wide singleton that maps a new stock code to its old code. A read-write lock lets
 * lookups run concurrently while a put is exclusive. getInstance uses double-checked locking on a
 * volatile field, so only one instance is created.
 */
package com.tencent.portfolio.websocket.peasy.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UsStockCodeCache {
    private final HashMap<String, String> codeMap = new HashMap<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private volatile static UsStockCodeCache instance;
    private UsStockCodeCache() {}
    public static UsStockCodeCache getInstance() {
        if (instance == null) {
            synchronized (UsStockCodeCache.class) {
                if (instance == null) {
                    instance = new UsStockCodeCache();
                }
            }
        }
        return instance;
    }

    public void put(String newCode, String oldCode) {
        lock.writeLock().lock();
        // A pair is skipped when either code is null or empty, and a repeated newCode replaces the
        // earlier old code.
        if (!TextUtils.isEmpty(newCode) && !TextUtils.isEmpty(oldCode)) {
            codeMap.put(newCode, oldCode);
        }
        lock.writeLock().unlock();
    }

    public String get(String newCode) {
        try {
            lock.readLock().lock();
            // Returns null for a code that was never stored.
            return codeMap.get(newCode);
        } finally {
            lock.readLock().unlock();
        }
    }

}
