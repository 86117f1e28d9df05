/*
 * Holds one trend entry and builds it from JSON, returning null only when the object itself is
 * null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class PlateNBZJTrendsItem(
    val date: String = "",
    val net_inflow_money: Double = 0.0,
    val net_inflow_amount: Double = 0.0,
    val shareholding_ratio: Double = 0.0,
    val open: Double = 0.0,
    val close: Double = 0.0,
    val change_percent: Double = 0.0
) {
    companion object {
        fun fromJson(json: JSONObject?): PlateNBZJTrendsItem? {
            if (json == null) {
                return null
            }

            // Each key falls back on its own default, "" for date and 0.0 for numbers. An object
            // holding only date still yields an item, and a reported 0.0 looks the same as an
            // absent value.
            return PlateNBZJTrendsItem(
                date = json.optString("date", ""),
                net_inflow_money = json.optDouble("net_inflow_money", 0.0),
                net_inflow_amount = json.optDouble("net_inflow_amount", 0.0),
                shareholding_ratio = json.optDouble("shareholding_ratio", 0.0),
                open = json.optDouble("open", 0.0),
                close = json.optDouble("close", 0.0),
                change_percent = json.optDouble("change_percent", 0.0)
            )
        }
    }
}
