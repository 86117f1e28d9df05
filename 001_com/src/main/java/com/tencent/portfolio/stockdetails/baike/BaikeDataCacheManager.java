/*
 * Keeps a map from stock code to a string flag, which is read once from a serialized file when the
 * singleton is first used and rewritten whole after each change. StockDetailBaikeInfoView uses it
 * to remember the last institution research flag seen for each stock, which decides whether its
 * update dot shows.
 */
package com.tencent.portfolio.stockdetails.baike;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.HashMap;

public class BaikeDataCacheManager {
    private HashMap<String, String> cache;
    private static final String CACHE_FILE = "stock_institution_research.d";

    private BaikeDataCacheManager() {
        initCache();
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the file read in the
     * constructor happens lazily and once, guarded by JVM class initialization.
     */
    private static class SingletonHolder {
        private static BaikeDataCacheManager instance = new BaikeDataCacheManager();
    }

    public static BaikeDataCacheManager getInstance() {
        return BaikeDataCacheManager.SingletonHolder.instance;
    }

    private void initCache() {
        cache = readCacheFile();
        // A missing or unreadable file gives null, which becomes an empty map so that lookups
        // never see a null cache.
        if (cache == null) {
            cache = new HashMap<>();
        }
    }

    private HashMap<String, String> readCacheFile() {
        String fullPath = TPPathUtil.getFullPath(CACHE_FILE, 8577915);
        return (HashMap<String, String>) TPFileHandle.readObjectFromPath(fullPath);
    }

    public String getValue(String key) {
        if (key == null || key.length() == 0 || !cache.containsKey(key)) {
            return null;
        }
        return cache.get(key);
    }

    public void putValue(String key, String flag) {
        if (key == null || key.length() == 0) {
            return;
        }
        String oldValue = getValue(key);
        // TextUtils.equals treats two nulls as equal, so storing null for an absent key, or a flag
        // equal to the stored one, skips the file write.
        if (TextUtils.equals(flag, oldValue)) {
            return;
        }
        cache.put(key, flag);
        saveCache();
    }

    private void saveCache() {
        String fullPath = TPPathUtil.getFullPath(CACHE_FILE, 8577915);
        TPFileSysUtil.writeObjectToFile(cache, fullPath);
    }
}
