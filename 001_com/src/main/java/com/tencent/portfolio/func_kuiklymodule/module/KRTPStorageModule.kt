/*
 * Exposes key-value storage to Kuikly pages: call() maps a method-name string to a companion
 * function, and each function replies only through the callback. There are three stores: one file
 * per key through SdStorageAdapterImpl, a database through HybridKeyValueDBManager that is read
 * and written inside TPThreadService background tasks, and a memory adapter held in a static
 * companion field that other code must set before any memory method can succeed. Get and remove
 * calls take the bare key as params, and put calls take a JSON object with "key" and "value".
 * Replies are a map with "success" (1 or 0) and "message", or a map holding "value" for reads.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.util.Pair
import com.tencent.foundation.thread.TPBackgroundTask
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.shdynamic.adapter.storage.SdMemoryGlobalStorageAdapterImpl
import com.tencent.portfolio.shdynamic.adapter.storage.SdStorageAdapterImpl
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager
import org.json.JSONObject

class KRTPStorageModule : KuiklyRenderBaseModule() {

    /**
     * All handlers live in the companion so they can be called without a module instance. The
     * memory adapter field is therefore shared by every instance of this module.
     */
    companion object {
        const val MODULE_NAME = "KuiklyStorageModule"

        /**
         * call() matches these strings against the incoming method name, so renaming one changes
         * what pages must send.
         */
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
        const val METHOD_CLEAR_MEM_ITEMS = "clearMemory"
        const val METHOD_GET_GLOBAL_MEM_ITEM = "getGlobalMemoryItem"
        const val METHOD_PUT_GLOBAL_MEM_ITEM = "putGlobalMemoryItem"
        const val METHOD_REMOVE_GLOBAL_MEM_ITEM = "removeGlobalMemoryItem"

        const val TAG = "TPStorageModule"

        /**
         * Stays null until setSdMemoryGlobalStorageAdapterImpl runs. While it is null, memory
         * reads reply with an empty map and memory writes, removes and clears reply with success
         * 0.
         */
        private var sdMemoryGlobalStorageAdapterImpl: SdMemoryGlobalStorageAdapterImpl? = null

        fun getSdMemoryGlobalStorageAdapterImpl(): SdMemoryGlobalStorageAdapterImpl? =
            sdMemoryGlobalStorageAdapterImpl

        fun setSdMemoryGlobalStorageAdapterImpl(impl: SdMemoryGlobalStorageAdapterImpl?) {
            sdMemoryGlobalStorageAdapterImpl = impl
        }

        /**
         * params is the key itself, not JSON. A null or empty key replies with null rather than a
         * map. Otherwise the reply always has a "value" entry holding whatever readFileByKey
         * returned.
         */
        fun getItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(null)
            } else {
                val item = SdStorageAdapterImpl.readFileByKey(params)
                callback?.invoke(hashMapOf("value" to item))
            }
        }

        /**
         * params must be a JSON object such as {"key":"a","value":"b"}. A malformed string makes
         * the JSONObject constructor throw JSONException, and that happens before the callback is
         * invoked.
         */
        fun putItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "参数为空"))
                return
            }
            val paramsJson = JSONObject(params)
            // optString yields "" for a missing name and turns non-string values into text. For
            // example, {"key":"a","value":5} stores "5".
            val key = paramsJson.optString("key")
            val value = paramsJson.optString("value")
            // The full-storage check runs before key and value are validated. When storage is
            // full, even a request with an empty key gets the storage-limit message.
            if (SdStorageAdapterImpl().isStorageFull()) {
                callback?.invoke(mapOf("success" to 0, "message" to "存储超限"))
                return
            }
            if (key.isEmpty() || value.isEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key或value为空"))
                return
            }
            val success = SdStorageAdapterImpl.writeFileByKey(key, value)
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "写入失败"))
            }
        }

        /**
         * The whole params string is used as the file key. Success or failure comes straight from
         * deleteFileByKey.
         */
        fun removeItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key为空"))
                return
            }
            val success = SdStorageAdapterImpl.deleteFileByKey(params)
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "删除失败"))
            }
        }

        /**
         * Takes no key and deletes the entire directory returned by getStorageDir. Every item
         * written through putItem goes at once.
         */
        fun clearItems(callback: KuiklyRenderCallback?) {
            val result = TPFileSysUtil.removeFileAtPath(SdStorageAdapterImpl.getStorageDir())
            if (result) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "删除失败"))
            }
        }

        /**
         * The database read runs in doWork on a background task, and the callback fires later from
         * onCompletion. By the time the reply arrives, call() has already returned Unit.
         */
        fun getGlobalItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(null)
            } else {
                TPThreadService.getInst().runBackgroundTask(object :
                    TPBackgroundTask<Pair<Boolean, Any?>>() {
                    override fun doWork(): Pair<Boolean, Any?> {
                        val value = HybridKeyValueDBManager.getInstance().getItem(params)
                        return Pair(true, hashMapOf("value" to value))
                    }

                    override fun onCompletion(
                        result: Pair<Boolean, Any?>,
                        exception: Throwable?,
                        cancelled: Boolean
                    ) {
                        if (result.first) {
                            callback?.invoke(result.second)
                        } else {
                            callback?.invoke(result.second)
                        }
                    }
                })
            }
        }

        /**
         * Validation runs synchronously. Only a write with a non-empty key and value moves to the
         * background task. An empty value is handed to removeGlobalItem, so the caller gets the
         * delete-style reply instead of a write reply.
         */
        fun putGlobalItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "参数为空"))
            } else {
                val paramsJson = JSONObject(params)
                val key = paramsJson.optString("key")
                val value = paramsJson.optString("value")
                if (key.isEmpty()) {
                    callback?.invoke(mapOf("success" to 0, "message" to "key为空"))
                } else if (value.isEmpty()) {
                    // An empty value removes the key
                    removeGlobalItem(key, callback)
                } else {
                    TPThreadService.getInst().runBackgroundTask(object :
                        TPBackgroundTask<Pair<Boolean, Any?>>() {
                        override fun doWork(): Pair<Boolean, Any?> {
                            // Existence is checked first so that an existing key uses updateItem
                            // and a new one uses insertItem. The failure message names which of
                            // the two was attempted. For example, if the key exists and updateItem
                            // returns false, the reply is success 0 with the update-failure text.
                            val exist = HybridKeyValueDBManager.getInstance().containsItem(key)
                            val result = if (exist) {
                                HybridKeyValueDBManager.getInstance().updateItem(key, value)
                            } else {
                                HybridKeyValueDBManager.getInstance().insertItem(key, value)
                            }
                            val resultInt = if (result) 1 else 0
                            // Only the map in second reaches the callback. first mirrors the
                            // boolean result but onCompletion does not read it.
                            return Pair(
                                result, hashMapOf(
                                    "success" to resultInt,
                                    "message" to if (result) "" else if (exist) "更新失败" else "插入失败"
                                )
                            )
                        }

                        override fun onCompletion(
                            result: Pair<Boolean, Any?>,
                            exception: Throwable?,
                            cancelled: Boolean
                        ) {
                            callback?.invoke(result.second)
                        }
                    })
                }
            }
        }

        /**
         * Also reached from putGlobalItem with the extracted key, so params here is always a bare
         * key, never JSON.
         */
        fun removeGlobalItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key为空"))
            } else {
                TPThreadService.getInst().runBackgroundTask(object :
                    TPBackgroundTask<Pair<Boolean, Any?>>() {
                    override fun doWork(): Pair<Boolean, Any?> {
                        val result = HybridKeyValueDBManager.getInstance().deleteItem(params)
                        val resultInt = if (result) 1 else 0
                        return Pair(
                            result, hashMapOf(
                                "success" to resultInt,
                                "message" to if (result) "" else "删除失败"
                            )
                        )
                    }

                    override fun onCompletion(
                        result: Pair<Boolean, Any?>,
                        exception: Throwable?,
                        cancelled: Boolean
                    ) {
                        callback?.invoke(result.second)
                    }
                })
            }
        }

        /**
         * An empty key replies with null. An unset adapter or a missing item both reply with an
         * empty map, so callers must check for the "value" entry, not for null.
         */
        fun getMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(null)
            } else {
                val map = HashMap<String, Any?>()
                getSdMemoryGlobalStorageAdapterImpl()?.let {
                    val item = it.get(params, null)
                    if (item != null) {
                        map["value"] = item
                    }
                }
                callback?.invoke(map)
            }
        }

        /**
         * Same JSON shape and empty-field rules as putItem, but there is no storage-full check.
         */
        fun putMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "参数为空"))
                return
            }
            val paramsJson = JSONObject(params)
            val key = paramsJson.optString("key")
            val value = paramsJson.optString("value")
            if (key.isEmpty() || value.isEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key或value为空"))
                return
            }
            // The safe call yields null when no adapter is set, and null == true is false, so an
            // unset adapter reports a write failure. Otherwise the outcome is whatever putIfAbsent
            // returns.
            val success =
                getSdMemoryGlobalStorageAdapterImpl()?.putIfAbsent(key, value, null) == true
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "写入失败"))
            }
        }

        /**
         * params is the key itself. An unset adapter makes the comparison false and produces the
         * failure reply.
         */
        fun removeMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key为空"))
                return
            }
            val success =
                getSdMemoryGlobalStorageAdapterImpl()?.contains(params, null) == true
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "删除失败"))
            }
        }

        /**
         * An unset adapter counts as a failed clear. Otherwise success follows the boolean from
         * the adapter's clear.
         */
        fun clearMemory(callback: KuiklyRenderCallback?) {
            val success = getSdMemoryGlobalStorageAdapterImpl()?.clear(null) == true
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "清空失败"))
            }
        }

        /**
         * Reads through getString (the global store) on the same shared adapter, as opposed to
         * get. An empty map means either the adapter is unset or no item exists.
         */
        fun getGlobalMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(null)
            } else {
                val map = HashMap<String, Any?>()
                getSdMemoryGlobalStorageAdapterImpl()?.let {
                    val item = it.getString(params, null)
                    if (item != null) {
                        map["value"] = item
                    }
                }
                callback?.invoke(map)
            }
        }

        /**
         * Same validation as putMemoryItem, but the value is written through put instead of
         * putIfAbsent on the shared adapter.
         */
        fun putGlobalMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "参数为空"))
                return
            }
            val paramsJson = JSONObject(params)
            val key = paramsJson.optString("key")
            val value = paramsJson.optString("value")
            if (key.isEmpty() || value.isEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key或value为空"))
                return
            }
            val success =
                getSdMemoryGlobalStorageAdapterImpl()?.put(key, value, null) == true
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "写入失败"))
            }
        }

        /**
         * Uses the adapter's remove with the bare key. As with the other memory calls, an unset
         * adapter yields success 0.
         */
        fun removeGlobalMemoryItem(params: String?, callback: KuiklyRenderCallback?) {
            if (params.isNullOrEmpty()) {
                callback?.invoke(mapOf("success" to 0, "message" to "key为空"))
                return
            }
            val success =
                getSdMemoryGlobalStorageAdapterImpl()?.remove(params, null) == true
            if (success) {
                callback?.invoke(mapOf("success" to 1, "message" to ""))
            } else {
                callback?.invoke(mapOf("success" to 0, "message" to "删除失败"))
            }
        }
    }

    /**
     * Each matched branch starts its handler and then returns Unit. Data only ever reaches the
     * page through the callback, which may fire after this returns for the database-backed
     * methods.
     */
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_GET_ITEM -> {
                getItem(params, callback)
                return Unit
            }
            METHOD_PUT_ITEM -> {
                putItem(params, callback)
                return Unit
            }
            METHOD_REMOVE_ITEM -> {
                removeItem(params, callback)
                return Unit
            }
            METHOD_CLEAR_ITEMS -> {
                clearItems(callback)
                return Unit
            }
            METHOD_GET_GLOBAL_ITEM -> {
                getGlobalItem(params, callback)
                return Unit
            }
            METHOD_PUT_GLOBAL_ITEM -> {
                putGlobalItem(params, callback)
                return Unit
            }
            METHOD_REMOVE_GLOBAL_ITEM -> {
                removeGlobalItem(params, callback)
                return Unit
            }
            METHOD_GET_MEM_ITEM -> {
                getMemoryItem(params, callback)
                return Unit
            }
            METHOD_PUT_MEM_ITEM -> {
                putMemoryItem(params, callback)
                return Unit
            }
            METHOD_REMOVE_MEM_ITEM -> {
                removeMemoryItem(params, callback)
                return Unit
            }
            METHOD_CLEAR_MEM_ITEMS -> {
                clearMemory(callback)
                return Unit
            }
            METHOD_GET_GLOBAL_MEM_ITEM -> {
                getGlobalMemoryItem(params, callback)
                return Unit
            }
            METHOD_PUT_GLOBAL_MEM_ITEM -> {
                putGlobalMemoryItem(params, callback)
                return Unit
            }
            METHOD_REMOVE_GLOBAL_MEM_ITEM -> {
                removeGlobalMemoryItem(params, callback)
                return Unit
            }
        }
        // Method names not listed above are passed to the base module's call unchanged.
        return super.call(method, params, callback)
    }
}
