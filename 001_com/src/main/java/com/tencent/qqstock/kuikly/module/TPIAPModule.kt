/*
 * Bridges in-app-purchase status and four named boolean flags from Kuikly pages to native code
 * under the name "KuiklyBridgeIAPModule". getIAPStatus sends no parameters through toNative and
 * passes the native JSONObject straight to the caller. The four flag getters each funnel through
 * getBoolPropertyAsync, which calls asyncToNativeMethod with an empty argument array and turns the
 * reply into a Boolean.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPIAPModule : Module() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeIAPModule"
        // 异步获取IAP状态
        const val METHOD_GET_IAP_STATUS = "getIAPStatus"
        // HK Level 2 Enable 属性
        const val METHOD_GET_HK_LEVEL2_ENABLE = "getHkLevel2Enable"
        // HS Level 2 Enable 属性
        const val METHOD_GET_HS_LV2_ENABLE = "getHsLv2Enable"
        // HK Level2 Provisioning 属性
        const val METHOD_GET_HK_LV2_PROVISIONING = "getHkLv2Provisioning"
        // HS Level2 Provisioning 属性
        const val METHOD_GET_HS_LV2_PROVISIONING = "getHsLv2Provisioning"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    /**
     * The caller's callback is handed to toNative unchanged, so it receives whatever JSONObject
     * the native side returns.
     */
    fun getIAPStatus(callbackFn: (JSONObject) -> Unit) {
        toNative(
            false,
            method = METHOD_GET_IAP_STATUS,
            param = null,
            callback = callbackFn
        )
    }

    fun getHKLevel2Enable(callback: (Boolean) -> Unit) {
        getBoolPropertyAsync(METHOD_GET_HK_LEVEL2_ENABLE, callback)
    }

    fun getHSLv2Enable(callback: (Boolean) -> Unit) {
        getBoolPropertyAsync(METHOD_GET_HS_LV2_ENABLE, callback)
    }

    fun getHKLv2Provisioning(callback: (Boolean) -> Unit) {
        getBoolPropertyAsync(METHOD_GET_HK_LV2_PROVISIONING, callback)
    }

    fun getHSLv2Provisioning(callback: (Boolean) -> Unit) {
        getBoolPropertyAsync(METHOD_GET_HS_LV2_PROVISIONING, callback)
    }

    private fun getBoolPropertyAsync(methodName: String, callback: (Boolean) -> Unit) {
        asyncToNativeMethod(methodName, arrayOf()) { result ->
            val str = result as? String
            // Only the exact strings "1" or "true" give true; a null reply, a non-String reply
            // such as the Int 1, "0" or "TRUE" all give false.
            val value = str == "1" || str == "true"
            callback(value)
        }
    }
}
