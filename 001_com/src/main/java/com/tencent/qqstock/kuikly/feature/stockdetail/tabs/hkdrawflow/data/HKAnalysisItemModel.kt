/*
 * Builds one analysis item from a JSON object by combining three parts. parseItem sends "holding"
 * to HKAnalysisHolding.parseHolding and "short" to HKAnalysisShort.fromJson, and keeps each
 * nullable result as returned. It also collects "kline" into a string list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 港股分析单条数据项。
 */
data class HKAnalysisItemModel(
    val holding: HKAnalysisHolding?,
    val shortData: HKAnalysisShort?,
    val kline: List<String>,
) {
    companion object {
        /**
         * 从 JSONObject 解析 HKAnalysisItemModel，字段为 "holding"、"short"、"kline"。
         */
        fun parseItem(json: JSONObject?): HKAnalysisItemModel? {
            if (json == null) return null
            val holding = HKAnalysisHolding.parseHolding(json.optJSONObject("holding"))
            val shortData = HKAnalysisShort.fromJson(json.optJSONObject("short"))
            val klineArr = json.optJSONArray("kline")
            val kline = mutableListOf<String>()
            // A missing "kline" array gives an empty list rather than null.
            if (klineArr != null) {
                for (i in 0 until klineArr.length()) {
                    // Null elements become "", so the list keeps the JSON length.
                    kline.add(klineArr.optString(i, "") ?: "")
                }
            }
            return HKAnalysisItemModel(holding, shortData, kline)
        }
    }
}
