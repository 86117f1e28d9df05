/*
 * Parses a JSON object with snake_case keys into a plate shareholding indicator holding the update
 * time, ratio, value and a list of changes built by ShareholdingItem.fromJson.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class PlateNBZJIndicator(
    val updateTime: String = "",
    val shareholdingRatio: Double = 0.0,
    val shareholdingValue: Double = 0.0,
    val shareholdingChgs: List<ShareholdingItem> = emptyList()
) {
    companion object {
        fun fromJson(json: JSONObject?): PlateNBZJIndicator? {
            if (json == null) return null
            
            val chgsList = mutableListOf<ShareholdingItem>()
            val chgsArray = json.optJSONArray("shareholding_chgs")
            // Without a shareholding_chgs array the change list stays empty, and entries for which
            // ShareholdingItem.fromJson yields null are dropped.
            if (chgsArray != null) {
                for (i in 0 until chgsArray.length()) {
                    ShareholdingItem.fromJson(chgsArray.optJSONObject(i))?.let {
                        chgsList.add(it)
                    }
                }
            }
            
            // Missing numeric keys read as 0.0, so an absent ratio looks the same as a real zero.
            return PlateNBZJIndicator(
                updateTime = json.optString("update_time", ""),
                shareholdingRatio = json.optDouble("shareholding_ratio", 0.0),
                shareholdingValue = json.optDouble("shareholding_value", 0.0),
                shareholdingChgs = chgsList
            )
        }
    }
}
