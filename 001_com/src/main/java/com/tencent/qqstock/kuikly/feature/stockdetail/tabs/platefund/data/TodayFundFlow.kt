/*
 * Carries one stock's intraday money-flow figures, all kept as the raw strings read from JSON.
 * These cover main and retail inflow and outflow with their shares, plus net flow for each order
 * size. fromJson reads each key with an empty-string default, so a missing key becomes "" rather
 * than an error. Only rank and summary are nullable.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 日内资金流向
 */
data class TodayFundFlow(
    val desc: String = "",               // 描述
    val stockCode: String = "",          // 股票代码
    val mainNetIn: String = "",          // 主力净流入
    val mainIn: String = "",             // 主力流入
    val mainInRate: String = "",         // 主力流入占比
    val mainOut: String = "",            // 主力流出
    val mainOutRate: String = "",        // 主力流出占比
    val retailIn: String = "",           // 散户流入
    val retailInRate: String = "",       // 散户流入占比
    val retailOut: String = "",          // 散户流出
    val retailOutRate: String = "",      // 散户流出占比
    val superFlow: String = "",          // 超大单净流入
    val bigFlow: String = "",            // 大单净流入
    val normalFlow: String = "",         // 中单净流入
    val smallFlow: String = "",          // 小单净流入
    val rank: String? = null,            // 排名
    val summary: String? = null          // 摘要
) {
    /**
     * Parsing sits on the companion, so instances are built straight from a JSONObject. Because no
     * field is converted to a number, callers that compute with these values must parse them and
     * handle the "" default.
     */
    companion object {
        /**
         * 从JSON对象解析日内资金流向
         */
        fun fromJson(json: JSONObject?): TodayFundFlow? {
            // A null input gives null. The parent model then stores todayFundFlow as absent, and
            // isValidTodayFund returns false.
            if (json == null) return null
            
            // 空的 rank 和 summary 按 null 处理
            return TodayFundFlow(
                desc = json.optString("desc", ""),
                stockCode = json.optString("stockCode", ""),
                mainNetIn = json.optString("mainNetIn", ""),
                mainIn = json.optString("mainIn", ""),
                mainInRate = json.optString("mainInRate", ""),
                mainOut = json.optString("mainOut", ""),
                mainOutRate = json.optString("mainOutRate", ""),
                retailIn = json.optString("retailIn", ""),
                retailInRate = json.optString("retailInRate", ""),
                retailOut = json.optString("retailOut", ""),
                retailOutRate = json.optString("retailOutRate", ""),
                superFlow = json.optString("superFlow", ""),
                bigFlow = json.optString("bigFlow", ""),
                normalFlow = json.optString("normalFlow", ""),
                smallFlow = json.optString("smallFlow", ""),
                rank = json.optString("rank", "").takeIf { it.isNotEmpty() },
                summary = json.optString("summary", "").takeIf { it.isNotEmpty() }
            )
        }
    }
}
