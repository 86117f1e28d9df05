package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One period's northbound holding change (PlateNBZJIndicator's "shareholding_chgs"), written from
 * its callers: the northbound view reads net_inflow_money and shareholding_chg of the first three.
 * Snake-case keys, as the indicator's.
 */
data class ShareholdingItem(
    val net_inflow_money: Double = 0.0,
    val shareholding_chg: Double = 0.0
) {
    companion object {
        fun fromJson(json: JSONObject?): ShareholdingItem? {
            if (json == null) return null
            return ShareholdingItem(
                net_inflow_money = json.optDouble("net_inflow_money", 0.0),
                shareholding_chg = json.optDouble("shareholding_chg", 0.0)
            )
        }
    }
}
