/*
 * Keeps global key-value strings in memory through HybridKeyValueMemoryManager, overriding the
 * base memory adapter's read, write and delete. Each method logs the call, rejects a null key and
 * otherwise delegates to the manager, and put turns an empty value into a removal.
 */
package com.tencent.portfolio.shdynamic.adapter.storage;

import android.text.TextUtils;

import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapterImpl.SdMemoryStorageAdapterImpl;

import java.util.HashMap;

/**
 * 全局数据内存
 */
public class SdMemoryGlobalStorageAdapterImpl extends SdMemoryStorageAdapterImpl {
    private final static String TAG = "SdMemoryGlobalStorageAdapterImpl";

    /**
     * Only a null key is rejected, with an empty map; any other key resolves with value, even when
     * the manager returns null for it.
     */
    @Override
    public String getString(String key, SdCallback stockCb) {
        SdLog.debug(TAG,"hippy 读取全局数据 key："+key);
        HashMap retMap = new HashMap();
        if (key == null) {
            if (stockCb != null) stockCb.reject(retMap);
            return null;
        }
        String value = HybridKeyValueMemoryManager.getInstance().getValue(key);
        retMap.put("value", value);
        if (stockCb != null) stockCb.resolve(retMap);
        return value;
    }

    /**
     * A null or empty value removes the key instead of storing it, so the callback then receives
     * remove's code and info; for a non-empty value the callback is handed to the manager, which
     * replies on it.
     */
    @Override
    public boolean put(String key, String value, SdCallback stockCb) {
        SdLog.debug(TAG,"hippy 存储全局数据 key："+key +" value："+value);
        HashMap retMap = new HashMap();
        if (key == null) {
            retMap.put("code", "-1");
            retMap.put("info", "Parameters error");
            if (stockCb != null) stockCb.reject(retMap);
            return false;
        }
        if (TextUtils.isEmpty(value)) {
            return remove(key, stockCb);
        }
        return HybridKeyValueMemoryManager.getInstance().put(key, value, stockCb);
    }

    @Override
    public boolean remove(String key, SdCallback stockCb) {
        SdLog.debug(TAG,"hippy 删除全局数据 key："+key);
        HashMap retMap = new HashMap();
        if (key == null) {
            retMap.put("code", "-1");
            retMap.put("info", "Parameters error");
            if (stockCb != null) stockCb.reject(retMap);
            return false;
        }
        // Success gives code "0"; a false result from the manager is reported with the same "-1"
        // Parameters error as a null key, so callers cannot tell the two apart.
        boolean result = HybridKeyValueMemoryManager.getInstance().remove(key);
        if (result) {
            retMap.put("code", "0");
            retMap.put("info", "Success");
            if (stockCb != null) stockCb.resolve(retMap);
        } else {
            retMap.put("code", "-1");
            retMap.put("info", "Parameters error");
            if (stockCb != null) stockCb.reject(retMap);
        }
        return result;
    }
}
