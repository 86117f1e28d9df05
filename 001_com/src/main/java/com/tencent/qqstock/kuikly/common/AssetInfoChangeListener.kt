/*
 * Adapts an untyped callback parameter to a string handler: a JSONObject yields its assetInfo
 * entry, and any other value, including null, yields null.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class AssetInfoChangeListener(private val handler: (String?) -> Unit) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val result = if (param is JSONObject) {
            param.optString("assetInfo")
        } else {
            null
        }
        handler(result)
    }
}
