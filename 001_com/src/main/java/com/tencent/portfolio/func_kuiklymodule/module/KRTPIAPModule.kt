/*
 * Answers a Kuikly page's queries about the Level 2 subscription flags held by the pay component.
 * call picks a handler by method name. Each handler looks up PayComponent through MDMG on every
 * call and reads either one flag or all four. The answer goes to the callback, and the return
 * value is always null. A missing component reads as false, so a page that passes a callback still
 * gets a reply.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import org.json.JSONObject

/**
 * KuiklyBridgeModule for IAP Level 2 subscription status.
 */
class KRTPIAPModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeIAPModule"

        // 方法名常量
        const val METHOD_GET_IAP_STATUS = "getIAPStatus"
        const val METHOD_GET_HK_LEVEL2_ENABLE = "getHkLevel2Enable"
        const val METHOD_GET_HS_LV2_ENABLE = "getHsLv2Enable"
        const val METHOD_GET_HK_LV2_PROVISIONING = "getHkLv2Provisioning"
        const val METHOD_GET_HS_LV2_PROVISIONING = "getHsLv2Provisioning"
    }

    /**
     * Looked up again on every request and may be null, so each caller must treat a missing
     * component as "not enabled".
     */
    private fun getPayComponent(): PayComponent? {
        return MDMG.getComponent(PayComponent::class.java)
    }

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        when (method) {
            METHOD_GET_IAP_STATUS -> return getIAPStatus(callback)
            METHOD_GET_HK_LEVEL2_ENABLE -> return getHkLevel2Enable(callback)
            METHOD_GET_HS_LV2_ENABLE -> return getHsLv2Enable(callback)
            METHOD_GET_HK_LV2_PROVISIONING -> return getHkLv2Provisioning(callback)
            METHOD_GET_HS_LV2_PROVISIONING -> return getHsLv2Provisioning(callback)
        }
        // Names not listed above fall through to the base module, which also gets the raw params
        // that these handlers ignore.
        return super.call(method, params, callback)
    }

    private fun getIAPStatus(callback: ((Any?) -> Unit)?): Any? {
        val payComponent = getPayComponent()
        val result = JSONObject().apply {
            // Each key reads the same getter as its single-flag method below, with HK provisioning
            // on d() and HS provisioning on c(). Change both places together.
            put("hkLevel2Enable", payComponent?.a() ?: false)
            put("hsLv2Enable", payComponent?.b() ?: false)
            put("hkLv2Provisioning", payComponent?.d() ?: false)
            put("hsLv2Provisioning", payComponent?.c() ?: false)
        }
        // Booleans are sent as JSON, for example {"hkLevel2Enable":false,...} with all four false
        // when no component is found. The single-flag methods send "1" or "0" strings instead.
        callback?.invoke(result.toString())
        return null // 使用异步回调
    }

    private fun getHkLevel2Enable(callback: ((Any?) -> Unit)?): Any? {
        val result = getPayComponent()?.a()
        // A null result (no component) and false both give "0"; only true gives "1".
        callback?.invoke(if (result == true) "1" else "0")
        return null
    }

    private fun getHsLv2Enable(callback: ((Any?) -> Unit)?): Any? {
        val result = getPayComponent()?.b()
        callback?.invoke(if (result == true) "1" else "0")
        return null
    }

    private fun getHkLv2Provisioning(callback: ((Any?) -> Unit)?): Any? {
        val result = getPayComponent()?.d()
        callback?.invoke(if (result == true) "1" else "0")
        return null
    }

    private fun getHsLv2Provisioning(callback: ((Any?) -> Unit)?): Any? {
        val result = getPayComponent()?.c()
        callback?.invoke(if (result == true) "1" else "0")
        return null
    }
}
