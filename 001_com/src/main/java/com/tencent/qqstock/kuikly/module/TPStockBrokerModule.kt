/*
 * Sends a broker unbinding request and a query for the bound broker to the native side; each
 * answers through callbackFn.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 券商相关的module
 */
class TPStockBrokerModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun unbindStockBroker(
        data: JSONObject,
        edittype: String,
        callbackFn: (result: JSONObject) -> Unit
    ) {
        val jsonObject = JSONObject().apply {
            // Unlike the string-valued fields in the other modules, data is put as a JSONObject,
            // so it is nested as an object in the serialized payload.
            put("data", data)
            put("edittype", edittype)
        }
        toNative(false, METHOD_UNBIND_STOCK_BROKER, jsonObject.toString(), callbackFn, false)
    }

    fun getBindingHKStockBroker(callbackFn: (result: JSONObject) -> Unit) {
        // This call takes no parameters, so null is passed in place of a payload.
        toNative(false, METHOD_GET_BINDING_HK_STOCK_BROKER, null, callbackFn, false)
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeStockBrokerModule"
        const val METHOD_UNBIND_STOCK_BROKER = "unbindStockBroker"
        const val METHOD_GET_BINDING_HK_STOCK_BROKER = "getBindingHKStockBroker"
    }
}
