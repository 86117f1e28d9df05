/*
 * Sends a share request to the native side and returns the result through the callback. The
 * caller's JSON params are nested inside an outer object that also names the share target ("to")
 * and the content type.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPShareModule: Module() {
    companion object{
        const val MODULE_NAME = "KuiklyBridgeShareModule"
        const val METHOD_SHARE_TO = "shareTo"
    }
    override fun moduleName(): String {
        return MODULE_NAME
    }

    fun shareTo(target: String, type: String, params: JSONObject, callbackFn: (JSONObject) -> Unit) {
        val args = JSONObject()
        args.put("to", target)
        args.put("type", type)
        args.put("params", params)
        toNative(false, METHOD_SHARE_TO, args.toString(), callbackFn,false)
    }
}
