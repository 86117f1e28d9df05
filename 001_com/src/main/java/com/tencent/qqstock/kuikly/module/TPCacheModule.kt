/*
 * Wraps a native key-value cache behind a bridge module. Each method packs the key, and for writes
 * also the value under "object", into a JSON string, then forwards it to the native method of the
 * same name. Methods ending in Async pass their result to a callback instead of waiting for it.
 * The other methods pass true as the last argument of toNative and run as synchronous calls.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPCacheModule : Module() {

    override fun moduleName(): String {
        return  MODULE_NAME
    }

    companion object {
        /**
         * Name under which the native side routes calls to this module; moduleName returns it.
         */
        const val MODULE_NAME = "KuiklyBridgeCacheModule"
    }

    fun containsObjectForKeyAsync(key: String, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject()
        params.put("key", key)
        toNative(false, "containsObjectForKeyAsync", params.toString(), callbackFn, false)
    }

    fun objectForKey(key: String): String {
        val params = JSONObject()
        params.put("key", key)
        // This is the only call whose return value is used; toString turns the native result into
        // the returned string.
        val result = toNative(false, "objectForKey", params.toString(), null, true)
        return result.toString()
    }

    fun objectForKeyAsync(key: String, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject()
        params.put("key", key)
        toNative(false, "objectForKeyAsync", params.toString(), callbackFn, false)
    }

    fun setObjectForKey(key: String, value: String) {
        val params = JSONObject()
        params.put("key", key)
        params.put("object", value)
        toNative(false, "setObjectForKey", params.toString(), null, true)
    }

    fun setObjectForKeyAsync(key: String, value: String, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject()
        params.put("key", key)
        params.put("object", value)
        toNative(false, "setObjectForKeyAsync", params.toString(), callbackFn, false)
    }

    fun removeObjectForKey(key: String) {
        val params = JSONObject()
        params.put("key", key)
        toNative(false, "removeObjectForKey", params.toString(), null, true)
    }

    fun removeObjectForKeyAsync(key: String, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject()
        params.put("key", key)
        toNative(false, "removeObjectForKeyAsync", params.toString(), callbackFn, false)
    }
}
