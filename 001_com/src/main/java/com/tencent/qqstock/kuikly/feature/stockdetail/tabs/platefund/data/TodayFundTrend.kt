/*
 * Holds a stock's intraday fund-trend series. fromJson walks the minList array and passes each
 * entry to TodayFundTrendItem.fromJson, keeping only the non-null results in their original order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 日内资金趋势图
 */
data class TodayFundTrend(
    val stockCode: String = "",                           // 股票代码
    val minList: List<TodayFundTrendItem> = emptyList()  // 分时数据列表
) {
    companion object {
        /**
         * 从JSON对象解析日内资金趋势
         */
        fun fromJson(json: JSONObject?): TodayFundTrend? {
            if (json == null) return null
            
            // When optJSONArray gives null, an empty array stands in. The loop then runs zero
            // times and the trend has an empty minList, which isValidTodayFundTrend reports as
            // invalid.
            val minListJson = json.optJSONArray("minList") ?: JSONArray()
            val minList = mutableListOf<TodayFundTrendItem>()
            
            for (i in 0 until minListJson.length()) {
                val item = TodayFundTrendItem.fromJson(minListJson.optJSONObject(i))
                // Rejected entries are dropped silently. For example, if 5 entries come in and one
                // fails, minList holds 4, and its positions no longer match the source array's
                // indexes.
                if (item != null) {
                    minList.add(item)
                }
            }
            
            return TodayFundTrend(
                stockCode = json.optString("stockCode", ""),
                minList = minList
            )
        }
    }
}
