/*
 * Wraps a native key-value storage bridge in four scopes (plain, global, memory and global
 * memory), each mapped to a native method name from the companion object and sent through
 * toNative. Put calls build a JSON param whose value field is the string form of an envelope made
 * by processData. Get calls unwrap the native reply by reading data inside its value object before
 * calling back. Remove and clear calls hand the caller's callback to toNative untouched, so it
 * sees the raw reply.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPStorageModule : Module() {

    /**
     * Passes null to callbackFn when the reply is null, has no value object, or that object lacks
     * data; no error is raised.
     */
    fun getItem(key: String, callbackFn: (Any?) -> Unit) {
        toNative(false, METHOD_GET_ITEM, key, { it: JSONObject? ->
            val returnData = it?.optJSONObject("value")?.opt("data")
            callbackFn(returnData)
        }, false)
    }

    /**
     * Identical to getItem except that the final toNative argument is true instead of false; the
     * reply is unwrapped the same way.
     */
    fun getItemSync(key: String, callbackFn: (Any?) -> Unit) {
        toNative(false, METHOD_GET_ITEM, key, { it: JSONObject? ->
            val returnData = it?.optJSONObject("value")?.opt("data")
            callbackFn(returnData)
        }, true)
    }

    fun putItem(key: String, value: Any, callbackFn: ((Any?) -> Unit)? = null) {
        val param = JSONObject()
        param.put("key", key)
        // The envelope is stringified before being nested, so for putItem("k", 5) the outer param
        // holds key "k" and a value string encoding an object with startTime 0 and data 5, and the
        // whole param is then stringified again.
        param.put("value", processData(value).toString())
        toNative(false, METHOD_PUT_ITEM, param.toString(), callbackFn, false)
    }

    fun removeItem(key: String, callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_REMOVE_ITEM, key, callbackFn, false)
    }

    fun clearItems(callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_CLEAR_ITEMS, null, callbackFn, false)
    }

    fun getGlobalItem(key: String, callbackFn: (Any?) -> Unit) {
        toNative(false, METHOD_GET_GLOBAL_ITEM, key, { it: JSONObject? ->
            val returnData = it?.optJSONObject("value")?.opt("data")
            callbackFn(returnData)
        }, false)
    }

    fun putGlobalItem(key: String, value: Any, callbackFn: ((Any?) -> Unit)? = null) {
        val param = JSONObject()
        param.put("key", key)
        param.put("value", processData(value).toString())
        toNative(false, METHOD_PUT_GLOBAL_ITEM, param.toString(), callbackFn, false)
    }

    fun removeGlobalItem(key: String, callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_REMOVE_GLOBAL_ITEM, key, callbackFn, false)
    }

    fun getMemoryItem(key: String, callbackFn: (Any?) -> Unit) {
        toNative(false, METHOD_GET_MEM_ITEM, key, { it: JSONObject? ->
            val returnData = it?.optJSONObject("value")?.opt("data")
            callbackFn(returnData)
        }, false)
    }

    fun putMemoryItem(key: String, value: Any, callbackFn: ((Any?) -> Unit)? = null) {
        val param = JSONObject()
        param.put("key", key)
        param.put("value", processData(value).toString())
        toNative(false, METHOD_PUT_MEM_ITEM, param.toString(), callbackFn, false)
    }

    fun removeMemoryItem(key: String, callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_REMOVE_MEM_ITEM, key, callbackFn, false)
    }
    /**
     * Only the plain and memory scopes have a clear call here; the global scopes can be emptied
     * only key by key through their remove methods.
     */
    fun clearMemoryItems(callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_CLEAR_MEM_ITEMS, null, callbackFn, false)
    }

    fun getGlobalMemoryItem(key: String, callbackFn: (Any?) -> Unit) {
        toNative(false, METHOD_GET_GLOBAL_MEM_ITEM, key, { it: JSONObject? ->
            val returnData = it?.optJSONObject("value")?.opt("data")
            callbackFn(returnData)
        }, false)
    }

    fun putGlobalMemoryItem(key: String, value: Any, callbackFn: ((Any?) -> Unit)? = null) {
        val param = JSONObject()
        param.put("key", key)
        param.put("value", processData(value).toString())
        toNative(false, METHOD_PUT_GLOBAL_MEM_ITEM, param.toString(), callbackFn, false)
    }

    /**
     * Targets the same native method as putGlobalMemoryItem but puts value directly, skipping the
     * processData envelope and its string encoding, so the stored value lacks the startTime and
     * data fields the other put methods add.
     */
    fun putGlobalMemoryItemNoWrap(key: String, value: Any, callbackFn: ((Any?) -> Unit)? = null) {
        val param = JSONObject()
        param.put("key", key)
        param.put("value", value)
        toNative(false, METHOD_PUT_GLOBAL_MEM_ITEM, param.toString(), callbackFn, false)
    }

    fun removeGlobalMemoryItem(key: String, callbackFn: ((Any?) -> Unit)? = null) {
        toNative(false, METHOD_REMOVE_GLOBAL_MEM_ITEM, key, callbackFn, false)
    }

    /**
     * Builds the envelope every wrapping put method stores: startTime is always 0 and data holds
     * the caller's value as given.
     */
    private fun processData(data: Any): JSONObject {
        val json = JSONObject()
        json.put("startTime", 0)
        json.put("data", data)
        return json
    }

    companion object {
        /**
         * Native method names; each public method sends exactly one of these, and MODULE_NAME is
         * what moduleName reports.
         */
        const val MODULE_NAME = "KuiklyStorageModule"
        const val METHOD_GET_ITEM = "getItem"
        const val METHOD_PUT_ITEM = "putItem"
        const val METHOD_REMOVE_ITEM = "removeItem"
        const val METHOD_CLEAR_ITEMS = "clearItems"
        const val METHOD_GET_GLOBAL_ITEM = "getGlobalItem"
        const val METHOD_PUT_GLOBAL_ITEM = "putGlobalItem"
        const val METHOD_REMOVE_GLOBAL_ITEM = "removeGlobalItem"
        const val METHOD_GET_MEM_ITEM = "getMemoryItem"
        const val METHOD_PUT_MEM_ITEM = "putMemoryItem"
        const val METHOD_REMOVE_MEM_ITEM = "removeMemoryItem"
        const val METHOD_GET_GLOBAL_MEM_ITEM = "getGlobalMemoryItem"
        const val METHOD_PUT_GLOBAL_MEM_ITEM = "putGlobalMemoryItem"
        const val METHOD_REMOVE_GLOBAL_MEM_ITEM = "removeGlobalMemoryItem"
        const val METHOD_CLEAR_MEM_ITEMS = "clearMemoryItems"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }




}
