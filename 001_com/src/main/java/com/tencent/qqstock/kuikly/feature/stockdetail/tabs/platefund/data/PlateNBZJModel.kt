/*
 * Builds a model from JSON, returning null for a null object and filling missing parts with
 * defaults: a default indicator and trade_flag 0. Trends are parsed one by one through
 * PlateNBZJTrendsItem.fromJson, in array order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class PlateNBZJModel(
    val indicator: PlateNBZJIndicator = PlateNBZJIndicator(),
    val trends: List<PlateNBZJTrendsItem> = emptyList(),
    val trade_flag: Int = 0
) {
    companion object {
        fun fromJson(json: JSONObject?): PlateNBZJModel? {
            if (json == null) {
                return null
            }

            val trends = buildList {
                val trendsArr = json.optJSONArray("trends")
                if (trendsArr != null) {
                    repeat(trendsArr.length()) { idx ->
                        val item = PlateNBZJTrendsItem.fromJson(trendsArr.optJSONObject(idx))
                        // Null results are skipped. An absent array gives an empty list, and an
                        // array of three entries with a null middle one gives two items.
                        if (item != null) {
                            add(item)
                        }
                    }
                }
            }

            return PlateNBZJModel(
                indicator = PlateNBZJIndicator.fromJson(json.optJSONObject("indicator")) ?: PlateNBZJIndicator(),
                trends = trends,
                trade_flag = json.optInt("trade_flag", 0)
            )
        }
    }
}
