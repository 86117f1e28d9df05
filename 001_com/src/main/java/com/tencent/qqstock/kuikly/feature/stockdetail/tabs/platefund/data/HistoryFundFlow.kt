/*
 * Parses a JSON object into a fund-flow history made of per-day rows, built by
 * HistoryFundFlowItem.fromJson, plus six optional summary strings for the 5-, 10- and 20-period
 * main inflow and ratio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class HistoryFundFlow(
    val oneDayKlineList: List<HistoryFundFlowItem> = emptyList(),
    
    val mainIn5: String? = null,
    val mainIn10: String? = null,
    val mainIn20: String? = null,
    val mainRatio5: String? = null,
    val mainRatio10: String? = null,
    val mainRatio20: String? = null
) {
    companion object {
        fun fromJson(json: JSONObject?): HistoryFundFlow? {
            if (json == null) return null
            // A missing oneDayKlineList falls back to an empty array, so the result always has a
            // list, which may be empty.
            val klineArray = json.optJSONArray("oneDayKlineList") ?: JSONArray()
            val klineList = mutableListOf<HistoryFundFlowItem>()
            for (i in 0 until klineArray.length()) {
                // Entries that are not objects come back as null and are skipped, so the list can
                // be shorter than the array.
                HistoryFundFlowItem.fromJson(klineArray.optJSONObject(i))?.let {
                    klineList.add(it)
                }
            }
            
            // Empty strings are stored as null
            return HistoryFundFlow(
                oneDayKlineList = klineList,
                mainIn5 = json.optString("mainIn5", "").takeIf { it.isNotEmpty() },
                mainIn10 = json.optString("mainIn10", "").takeIf { it.isNotEmpty() },
                mainIn20 = json.optString("mainIn20", "").takeIf { it.isNotEmpty() },
                mainRatio5 = json.optString("mainRatio5", "").takeIf { it.isNotEmpty() },
                mainRatio10 = json.optString("mainRatio10", "").takeIf { it.isNotEmpty() },
                mainRatio20 = json.optString("mainRatio20", "").takeIf { it.isNotEmpty() }
            )
        }
    }
}
