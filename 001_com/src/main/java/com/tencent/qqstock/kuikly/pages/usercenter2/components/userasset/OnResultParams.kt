/*
 * Turns an untyped onResult payload into a typed result code and a message.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * onResult事件回调的参数结构。
 */
data class OnResultParams(
    val code: AssetResultCode,
    val message: String
) {
    companion object {
        fun fromJson(json: Any?): OnResultParams {
            // Anything that is not a JSONObject, including null, is read as an empty object, so
            // both defaults apply.
            val jsonObj = json as? JSONObject ?: JSONObject()
            // A missing code becomes 2 before fromValue maps it, and a missing message becomes an
            // empty string.
            return OnResultParams(
                code = AssetResultCode.fromValue(jsonObj.optInt("code", 2)),
                message = jsonObj.optString("message", "")
            )
        }
    }
}
