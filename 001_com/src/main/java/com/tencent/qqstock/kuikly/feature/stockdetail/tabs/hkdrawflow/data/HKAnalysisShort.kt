/*
 * Holds four string fields read from a JSON object; the three figure keys are capitalised while
 * date is not, missing keys become empty strings, and a null object gives null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class HKAnalysisShort(
    val date: String,
    val shortSharesAM: String,
    val shortShares: String,
    val shortRatio: String
) {
    companion object {
        fun fromJson(json: JSONObject?): HKAnalysisShort? {
            if (json == null) {
                return null
            }
            return HKAnalysisShort(
                date = json.optString("date", ""),
                shortSharesAM = json.optString("ShortSharesAM", ""),
                shortShares = json.optString("ShortShares", ""),
                shortRatio = json.optString("ShortRatio", "")
            )
        }
    }
}
