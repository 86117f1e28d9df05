/*
 * Holds a stock's parsed fund-flow payload: intraday flow, intraday trend, history, and the prec
 * and insCode strings. fromJson hands each nested object to that section's own parser. The isValid
 * checks let callers decide which sections have data to show.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 资金流向模型
 * 包含日内资金流向、日内资金趋势图和历史资金流入流出
 */
data class StockNewsHSDrawFlowModel(
    val todayFundFlow: TodayFundFlow? = null,       // 日内资金流向
    val todayFundTrend: TodayFundTrend? = null,       // 日内资金趋势图
    val historyFundFlow: HistoryFundFlow? = null,     // 历史资金流入流出
    val prec: String = "",                            // 精度
    val insCode: String = ""                          // 股票代码
) {
    /**
     * 检查日内资金流向是否有效
     */
    fun isValidTodayFund(): Boolean {
        // Only presence is checked here, so a flow whose fields are all empty strings still counts
        // as valid.
        return todayFundFlow != null
    }
    
    /**
     * 检查日内资金趋势是否有效
     */
    fun isValidTodayFundTrend(): Boolean {
        // The object alone is not enough. A trend parsed with an empty or absent minList is
        // reported invalid.
        return todayFundTrend != null && todayFundTrend.minList.isNotEmpty()
    }
    
    /**
     * 检查历史资金流是否有效
     */
    fun isValidHistoryFundFlow(): Boolean {
        // This uses the same rule as the trend check: history must exist and its oneDayKlineList
        // must hold at least one entry.
        return historyFundFlow != null && historyFundFlow.oneDayKlineList.isNotEmpty()
    }
    
    companion object {
        /**
         * 从JSON对象解析资金流向模型
         */
        fun fromJson(json: JSONObject?): StockNewsHSDrawFlowModel? {
            // A null input gives no model at all. An object lacking every key still gives a model
            // with null sections and empty strings.
            if (json == null) return null
            
            return StockNewsHSDrawFlowModel(
                todayFundFlow = TodayFundFlow.fromJson(json.optJSONObject("todayFundFlow")),
                todayFundTrend = TodayFundTrend.fromJson(json.optJSONObject("todayFundTrend")),
                historyFundFlow = HistoryFundFlow.fromJson(json.optJSONObject("historyFundFlow")),
                prec = json.optString("prec", ""),
                insCode = json.optString("insCode", "")
            )
        }
    }
}
