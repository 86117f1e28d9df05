/*
 * Bridges push notification settings to the native side: one call reads the current push settings,
 * and the other turns one push type on or off.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPPushModule: Module() {
    companion object{
        const val MODULE_NAME = "KuiklyBridgePushModule"
        const val METHOD_OPEN_PUSH = "openPush"
        const val METHOD_GET_PUSH_SETTING_INFO = "getPushSettingInfo"
    }
    override fun moduleName(): String {
        return MODULE_NAME
    }

    fun getPushSettingInfo(callbackFn: (JSONObject) -> Unit) {
        toNative(false, METHOD_GET_PUSH_SETTING_INFO, null, callbackFn,false)
    }

    /**
     * The callback may be left null when the caller does not need the result. The key is sent as
     * push_type and isOpen as push_open.
     */
    fun openPush(key: String, isOpen: Boolean, callbackFn: ((JSONObject) -> Unit)? = null) {
        val params = JSONObject()
        params.put("push_type", key)
        params.put("push_open", isOpen)
        toNative(false, METHOD_OPEN_PUSH, params.toString(), callbackFn,false)
    }
}
