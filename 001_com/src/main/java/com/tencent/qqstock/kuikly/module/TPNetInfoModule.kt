/*
 * Asks the native side for the current network connectivity. The call sends no parameters, and the
 * answer arrives only through the callback.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPNetInfoModule: Module() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeNetInfoModule"
        const val METHOD_GET_CURRENT_CONNECTIVITY = "getCurrentConnectivity"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    fun getCurrentConnectivity(callbackFn: (JSONObject) -> Unit) {
        toNative(true, METHOD_GET_CURRENT_CONNECTIVITY, null, callbackFn, false)
    }
}
