/*
 * Keeps string values in memory for the hybrid interface, capped by the total character count of
 * the stored values. put checks the cap, then the parameters, and then stores the value. It
 * reports the outcome both as its boolean return and through the optional SdCallback, rejecting
 * with a code map on failure and resolving on success. The backing ConcurrentHashMap forbids null
 * keys and values, which is why getValue, remove and containsKey return early on a null key.
 */
package com.tencent.portfolio.shdynamic.storage;

import com.tencent.sd.SdCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hybrid接口使用的内存cache
 */
public class HybridKeyValueMemoryManager {
    private static HybridKeyValueMemoryManager instance = null;
    private Map<String, String> items;
    //按字符数计算的上限
    private int maxSize = 10 * 1024 * 1024;

    public static HybridKeyValueMemoryManager getInstance() {
        if (instance == null) {
            instance = new HybridKeyValueMemoryManager();
        }
        return instance;
    }

    private HybridKeyValueMemoryManager() {
        items = new ConcurrentHashMap<String, String>();
    }

    /**
     * Scans every value on each call, so put costs O(total entries). The old value of the key being
     * overwritten is not counted.
     */
    private boolean wouldExceedLimit(String key, String somethingToSet) {
        // A null value is never counted as exceeding the cap. put then rejects it with code -1.
        if (somethingToSet == null) {
            return false;
        }

        int currentSize = 0;
        Iterator iter = items.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (key != null && key.equals(entry.getKey())) {
                continue;
            }
            String value = (String) entry.getValue();
            if (value != null) {
                currentSize += value.length();
            }
        }
        // Example: with maxSize 10,485,760 and 10,485,700 characters stored under other keys, a
        // 100-character value totals 10,485,800 and is refused. A 60-character value reaches
        // exactly the cap and is allowed, because only a strictly greater total fails.
        if (currentSize + somethingToSet.length() > maxSize) {
            return true;
        }
        return false;
    }

    public String getValue(String key) {
        if (key == null) {
            return null;
        } else {
            return items.get(key);
        }
    }

    /**
     * Checks are ordered size first (-2), then null key or value (-1). An overwrite is still stored but
     * reported as code -3, and put returns true.
     */
    public boolean put(String key, String value, final SdCallback callback) {
        HashMap resultMap = new HashMap<>();
        if (wouldExceedLimit(key, value)) {
            if (callback != null) {
                resultMap.put("code", "-2");
                resultMap.put("info", "Size Exceeded");
                callback.reject(resultMap);
            }
            return false;
        }

        if (key == null || value == null) {
            if (callback != null) {
                resultMap.put("code", "-1");
                resultMap.put("info", "Parameters error");
                callback.reject(resultMap);
            }
            return false;
        } else {
            //success
            if (containsKey(key)) {
                // containsKey runs before items.put, so -3 means the key already existed before
                // this call.
                resultMap.put("code", "-3");
                resultMap.put("info", "Overwrite other source data");
            } else {
                resultMap.put("code", "0");
                resultMap.put("info", "Success");
            }
            // ConcurrentHashMap rejects null values; null values are rejected above.
            items.put(key, value);
            if (callback != null) {
                callback.resolve(resultMap);
            }
            return true;
        }
    }

    public boolean remove(String key) {
        if (key == null) {
            return false;
        } else {
            // This returns true even when the key was absent, because the removed value is not
            // checked.
            items.remove(key);
            return true;
        }
    }

    public boolean containsKey(String key) {
        if (key == null) {
            return false;
        } else {
            return items.containsKey(key);
        }
    }
}
