/*
 * Exposes key-value storage calls to Hippy pages by forwarding to the globally configured memory
 * storage adapter. Each method extracts key and, for the setters, value as strings, and passes
 * them with a promise-backed callback; the module itself keeps no data. getItem is the only method
 * that also returns the adapter's value directly to Hippy in addition to the callback.
 */
package com.tencent.sd.jsbridge.module;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.jsbridge.adapter.SdMemoryStorageAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 内存存储
 */

@HippyNativeModule(name = "SdMemoryStorageModule")
public class SdMemoryStorageModule extends SdNativeModuleBase {

    /**
     * Read once at construction and shared by all seven methods.
     */
    private SdMemoryStorageAdapter memoryStorageAdapter;

    public SdMemoryStorageModule(HippyEngineContext engineContext) {
        super(engineContext);
        memoryStorageAdapter = SdGlobalConfigs.getMemoryStorageAdapter();
    }


    @HippyMethod(name = "getItem")
    public String getItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        // String.valueOf maps a missing key to the string "null", so a call without a key still
        // reaches the adapter, using "null" as its key.
        String key = String.valueOf(argument.get("key"));
        return memoryStorageAdapter.get(key, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "setItem")
    public void setItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String key = String.valueOf(argument.get("key"));
        // Values are stringified too, so a missing value becomes the string "null" and anything
        // other than a string is stored as its toString text.
        String value = String.valueOf(argument.get("value"));
        memoryStorageAdapter.putIfAbsent(key, value, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "removeItem")
    public void removeItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String key = String.valueOf(argument.get("key"));
        memoryStorageAdapter.contains(key, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "clear")
    public void clear(HippyMap params, Promise promise) {
        // Takes nothing from the map; params is ignored.
        memoryStorageAdapter.clear(SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "getGlobalItem")
    public void getGlobalItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String key = String.valueOf(argument.get("key"));
        memoryStorageAdapter.getString(key, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "setGlobalItem")
    public void setGlobalItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String key = String.valueOf(argument.get("key"));
        String value = String.valueOf(argument.get("value"));
        // Global and non-global setters share the same key and value extraction; they differ only
        // in the adapter method called.
        memoryStorageAdapter.put(key, value, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "removeGlobalItem")
    public void removeGlobalItem(HippyMap params, Promise promise) {
        HashMap<String, Object> argument = SdUtil.hippyMapToMap(params);
        String key = String.valueOf(argument.get("key"));
        memoryStorageAdapter.remove(key, SdUtil.promiseToCallback(promise));
    }

}
