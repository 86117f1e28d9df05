/*
 * Process-wide singleton cache of string maps keyed by stock code, valid only for the broker
 * currently selected in TradeHSBrokerManager. Writes clear everything when the selected broker id
 * changes. Reads clear everything and return null when no broker is selected. Each instance method
 * is synchronized on the cache object.
 */
package com.tencent.portfolio.stockpage.data;

import android.text.TextUtils;

import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;

import java.util.HashMap;
import java.util.Map;

public class BSTDataCache {
    private static volatile BSTDataCache instance;

    private BSTDataCache() {
    }

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static BSTDataCache getInstance() {
        if (instance == null) {
            synchronized (BSTDataCache.class) {
                if (instance == null) {
                    instance = new BSTDataCache();
                }
            }
        }
        return instance;
    }

    private final HashMap<String, Map<String, String>> cache = new HashMap<>();
    private String brokerId;

    public synchronized void putData(String code, Map<String, String> data) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // This also fires on the first put, since brokerId starts null; a selected broker with a
        // null id leaves the cache untouched.
        if (TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo() != null &&
                TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo().mBrokerID != null &&
                !TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo().mBrokerID.equals(brokerId)) {
            brokerId = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo().mBrokerID;
            cache.clear();
        }
        if (data != null) {
            cache.put(code, data);
        } else {
            // Null data deletes that code's entry.
            cache.remove(code);
        }
    }

    public synchronized Map<String, String> getData(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        if (TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo() == null) {
            if (cache.size() > 0) {
                cache.clear();
            }
            brokerId = null;
            return null;
        }
        return cache.get(code);
    }

    public synchronized void clear() {
        cache.clear();
    }
}
