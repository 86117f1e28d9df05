/*
 * Keeps a one-shot retain key in a lazily created singleton, and stores ApplyAccountRetainData in
 * the shared in-memory cache under that key with a fixed prefix.
 */
package com.tencent.portfolio.tradex.hs.helper;

import com.tencent.portfolio.cache.CacheMemory;
import com.tencent.portfolio.tradex.hs.data.ApplyAccountRetainData;

public class TradeDataHelper {

    private static TradeDataHelper instance;

    private TradeDataHelper() {
    }

    public static TradeDataHelper getInstance() {
        if (instance == null) {
            instance = new TradeDataHelper();
        }
        return instance;
    }

    private String retainKey = null;

    /**
     * Read-and-clear: the first call after setRetainKey returns the key, and every later call
     * returns null until a new key is set.
     */
    public String takeRetainKey() {
        String key = this.retainKey;
        setRetainKey(null);
        return key;
    }

    public void setRetainKey(String retainKey) {
        this.retainKey = retainKey;
    }

    /**
     * The cache key is the prefix plus retainKey, so save, remove and get must be given the same
     * retainKey to reach the same entry.
     */
    public static void saveRetainData(String retainKey, ApplyAccountRetainData data) {
        CacheMemory.getInstance().put("cache_key_retain_data" + retainKey, data);
    }

    public static void removeRetainData(String retainKey) {
        CacheMemory.getInstance().remove("cache_key_retain_data" + retainKey);
    }

    public static ApplyAccountRetainData getRetainData(String retainKey) {
        return (ApplyAccountRetainData) CacheMemory.getInstance().get("cache_key_retain_data" + retainKey);
    }

}
