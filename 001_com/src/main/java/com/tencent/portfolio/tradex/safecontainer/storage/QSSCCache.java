/*
 * Keeps objects in memory under a group and a key, backed by one LruCache that the private
 * constructor builds with MAX_CACHE_SIZE as its limit. Every public member is static and hands its
 * arguments to a trade.getXresult call picked by an integer code, always with 1 as the second
 * argument, so lookup, list handling and sizing happen inside that call.
 */
package com.tencent.portfolio.tradex.safecontainer.storage;

import androidx.collection.LruCache;

import com.tencent.portfolio.tradex.safecontainer.util.QSSCLog;

import java.util.ArrayList;
import java.util.List;

import yaq.trade;

public final class QSSCCache {
    /**
     * 10485760 is 10 × 1024 × 1024, the same starting value as MAX_CACHE_SIZE.
     */
    public static final int MAX_DATA_CACHE_SIZE = 10485760;
    private static final String TAG = "Core.MemoryCache";
    private static volatile QSSCCache mCacheData;
    /**
     * The constructor reads this once when it builds mCacheList. LruCache's default sizeOf counts
     * each entry as 1, so this limit counts entries, not bytes.
     */
    private static int MAX_CACHE_SIZE = 10485760;
    private LruCache<String, Object> mCacheList = null;

    private QSSCCache() {
        this.mCacheList = new LruCache<>(MAX_CACHE_SIZE);
        QSSCLog.d(TAG, "Cache data size: " + MAX_CACHE_SIZE);
    }

    public static QSSCCache getInstance() {
        return (QSSCCache) trade.getobjresult(123, 1);
    }

    private static String genCacheKey(String group, String key) {
        return (String) trade.getobjresult(120, 1, group, key);
    }

    public static boolean contains(String group, String key) {
        return trade.getZresult(119, 1, group, key);
    }

    /**
     * The cast to T is unchecked, so a value of another type fails only where the caller assigns
     * the result.
     */
    public static <T> T put(String group, String key, T value) {
        return (T) trade.getobjresult(126, 1, group, key, value);
    }

    public static <T> T get(String group, String key) {
        return (T) trade.getobjresult(121, 1, group, key);
    }

    public static <T> T get(String group, String key, T defValue) {
        return (T) trade.getobjresult(122, 1, group, key, defValue);
    }

    public static <T> ArrayList<T> getList(String group, String key) {
        return (ArrayList) trade.getobjresult(124, 1, group, key);
    }

    public static <T> void addList(String group, String key, int index, T item) {
        trade.getVresult(116, 1, group, key, index, item);
    }

    public static <T> void addList(String group, String key, T item) {
        trade.getVresult(117, 1, group, key, item);
    }

    public static <T> void putList(String group, String key, List<T> list) {
        trade.getVresult(127, 1, group, key, list);
    }

    /**
     * When a List is passed, this overload wins over the single-item addList because it is more
     * specific.
     */
    public static <T> void addList(String group, String key, List<T> list) {
        trade.getVresult(118, 1, group, key, list);
    }

    public static void setMaxCacheSize(int cacheSize) {
        trade.getVresult(129, 1, cacheSize);
    }

    public static int getMaxCacheSize() {
        return trade.getIresult(125, 1);
    }

    public static void remove(String group, String key) {
        trade.getVresult(128, 1, group, key);
    }
}
