/*
 * Adapts an untyped callback parameter to a Boolean handler: a JSONObject yields its isAuthorized
 * flag, and any other value, including null, yields null.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class AuthStatusChangeListener(private val handler: (Boolean?) -> Unit) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val result = if (param is JSONObject) {
            param.optBoolean("isAuthorized")
        } else {
            null
        }
        handler(result)
    }
}
