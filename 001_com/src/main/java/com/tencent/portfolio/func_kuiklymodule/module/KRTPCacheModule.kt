/*
 * call parses params once, reads "key" (empty when absent) and dispatches on the method name;
 * unknown names reach the base module. An empty key is refused in every branch: contains reports
 * 0, reads give an empty string, and writes and removes report failure. Each sync/async pair of
 * names runs the same code synchronously inside call. objectForKey alone returns its value; the
 * other methods answer through the callback.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.utils.TPMmkvUtil

/**
 * Bridge module "KuiklyBridgeCacheModule": key/value cache shared with the native pages, kept in
 * TPMmkvUtil under the same keys the native code uses (e.g. the search history list). Params are
 * {"key", "object"}; reads answer {"object": value}, contains answers {"result": 1 or 0}.
 */
class KRTPCacheModule : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        val json = params.toJSONObjectSafely()
        val key = json.optString("key")
        when (method) {
            METHOD_CONTAINS_ASYNC -> {
                // Reports 1 only for a non-empty key that TPMmkvUtil holds.
                callback?.invoke(mapOf("result" to if (key.isNotEmpty() && TPMmkvUtil.containsKey(key)) 1 else 0))
                return null
            }
            METHOD_OBJECT_FOR_KEY -> return objectForKey(key)
            METHOD_OBJECT_FOR_KEY_ASYNC -> {
                callback?.invoke(mapOf("object" to objectForKey(key)))
                return null
            }
            METHOD_SET_OBJECT_FOR_KEY, METHOD_SET_OBJECT_FOR_KEY_ASYNC -> {
                // The value is taken as text through optString, so a missing "object" stores an
                // empty string. Success mirrors putString's result.
                val saved = key.isNotEmpty() && TPMmkvUtil.putString(key, json.optString("object"))
                callback?.invoke(mapOf("success" to if (saved) 1 else 0))
                return null
            }
            METHOD_REMOVE_OBJECT_FOR_KEY, METHOD_REMOVE_OBJECT_FOR_KEY_ASYNC -> {
                if (key.isNotEmpty()) {
                    TPMmkvUtil.removeKey(key)
                }
                // Success reflects only that the key was non-empty, not whether anything was
                // stored under it.
                callback?.invoke(mapOf("success" to if (key.isNotEmpty()) 1 else 0))
                return null
            }
        }
        return super.call(method, params, callback)
    }

    private fun objectForKey(key: String): String {
        // An empty key and a missing or null stored value all give "", so a caller cannot tell a
        // stored empty string from no entry.
        return if (key.isEmpty()) "" else TPMmkvUtil.getString(key, "") ?: ""
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeCacheModule"
        const val METHOD_CONTAINS_ASYNC = "containsObjectForKeyAsync"
        const val METHOD_OBJECT_FOR_KEY = "objectForKey"
        const val METHOD_OBJECT_FOR_KEY_ASYNC = "objectForKeyAsync"
        const val METHOD_SET_OBJECT_FOR_KEY = "setObjectForKey"
        const val METHOD_SET_OBJECT_FOR_KEY_ASYNC = "setObjectForKeyAsync"
        const val METHOD_REMOVE_OBJECT_FOR_KEY = "removeObjectForKey"
        const val METHOD_REMOVE_OBJECT_FOR_KEY_ASYNC = "removeObjectForKeyAsync"
    }
}
