/*
 * Builds one day's history fund-flow row from a JSON object, keeping the date, net inflow, price
 * and average inflow as raw strings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class HistoryFundFlowItem(
    val date: String = "",
    val mainNetIn: String = "",
    val price: String = "",
    val avgIn: String = ""
) {
    companion object {
        fun fromJson(json: JSONObject?): HistoryFundFlowItem? {
            if (json == null) return null
            // Missing keys default to empty strings, unlike the summary fields in HistoryFundFlow,
            // which become null.
            return HistoryFundFlowItem(
                date = json.optString("date", ""),
                mainNetIn = json.optString("mainNetIn", ""),
                price = json.optString("price", ""),
                avgIn = json.optString("avgIn", "")
            )
        }
    }
}
