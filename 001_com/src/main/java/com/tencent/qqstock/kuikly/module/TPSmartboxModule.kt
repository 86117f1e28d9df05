/*
 * Looks up a stock's type or its name from its stock code by asking the native side. Both calls
 * send the same payload, with the code under "stockCode", and differ only in the native method
 * name. The result arrives only through the callback.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPSmartboxModule: Module() {
    companion object {
        const val MODULE_NAME = "KuiklyBridgeSmartboxModule"
        /**
         * The Kotlin method names match these native method names one for one.
         */
        const val METHOD_CODE_TO_TYPE = "stockTypeByStockCode"
        const val METHOD_CODE_TO_NAME = "stockNameByStockCode"
    }
    override fun moduleName(): String {
        return MODULE_NAME
    }
    
    fun stockTypeByStockCode(stockCode: String, callbackFn: (JSONObject) -> Unit) {
        var params = JSONObject()
        params.put("stockCode", stockCode)
        toNative(false, METHOD_CODE_TO_TYPE, params.toString(), callbackFn,false)
    }

    fun stockNameByStockCode(stockCode: String, callbackFn: (JSONObject) -> Unit) {
        var params = JSONObject()
        params.put("stockCode", stockCode)
        toNative(false, METHOD_CODE_TO_NAME, params.toString(), callbackFn,false)
    }
}
