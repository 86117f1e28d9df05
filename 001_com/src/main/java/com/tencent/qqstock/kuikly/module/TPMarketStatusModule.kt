/*
 * Asks the host for one market's state through getMarketStatus. It sends market.content() under
 * "market", and the answer comes back in callbackFn with keepCallbackAlive false.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind

class TPMarketStatusModule : Module(){
    companion object {
        const val MODULE_NAME = "KuiklyBridgeMarketStatusModule"
        const val METHOD_GET_MARKET_STATE = "getMarketStatus"
    }

    override fun moduleName() = MODULE_NAME

    fun marketStatus(market: QSMarketStateKind, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject().apply {
            put("market", market.content())
        }
        // Unlike the TPAppModule calls, this query passes isSync = false.
        toNative(
            isSync = false,
            METHOD_GET_MARKET_STATE,
            params = params.toString(),
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }
}
