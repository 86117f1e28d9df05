/*
 * Maps one JSON holding record onto five string fields through parseHolding. A null object gives
 * null, and each absent key becomes "".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 港股持有数据。
 *
 * JSON 字段：{"date":"...", "share_holding":"...", "holding_percent":"...",
 *             "holding_change":"...", "change_percent":"..."}
 */
data class HKAnalysisHolding(
    /** 日期 */
    val date: String,
    /** 持仓股数 */
    val shareHolding: String,
    /** 持仓占比 */
    val holdingPercent: String,
    /** 持仓变化 */
    val holdingChange: String,
    /** 变化比例 */
    val changePercent: String,
) {
    companion object {
        fun parseHolding(json: JSONObject?): HKAnalysisHolding? {
            if (json == null) return null
            // Values stay as raw strings with no numeric parsing, so callers convert them and
            // handle "".
            return HKAnalysisHolding(
                date = json.optString("date", ""),
                shareHolding = json.optString("share_holding", ""),
                holdingPercent = json.optString("holding_percent", ""),
                holdingChange = json.optString("holding_change", ""),
                changePercent = json.optString("change_percent", ""),
            )
        }
    }
}
