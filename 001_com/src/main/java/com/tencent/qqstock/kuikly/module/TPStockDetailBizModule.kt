/*
 * Asks the native side to show an indicator AI info popup for a stock, sending its code, name and
 * category with no callback.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 个股底层业务能力module
 */
class TPStockDetailBizModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    /**
     * 个股ETF指标AI信息弹窗
     */
    fun showIndicatorAIInfo(stockCode: String, stockName: String, category: String) {
        val jsonObject = JSONObject().apply {
            put("stockCode", stockCode)
            put("stockName", stockName)
            put("category", category)
        }

        // The method string sent is showIndicatorAIInfo, and the remaining toNative arguments take
        // their defaults.
        toNative(
            false,
            METHOD_SHOW_ETF_PREMIUM_AI_INFO,
            jsonObject.toString()
        )
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeStockDetailBizModule"
        const val METHOD_SHOW_ETF_PREMIUM_AI_INFO = "showIndicatorAIInfo"
    }
}
