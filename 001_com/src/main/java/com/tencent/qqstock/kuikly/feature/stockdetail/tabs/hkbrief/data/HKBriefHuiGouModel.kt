/*
 * Maps one buyback record from JSON, copying six keys as strings with no numeric or date
 * conversion.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefHuiGouModel {
    var repDate: String? = null              // REP_DATE
    var redemptionQuantity: String? = null   // REDEMPTION_QUANTITY
    var fund: String? = null                 // FUND
    var redeenAvgPrice: String? = null       // REDEEN_AVG_PRICE
    var currency: String? = null             // CURRENCY
    var market: String? = null               // MARKET，为空时取 null

    companion object {
        fun fromJson(json: JSONObject): HKBriefHuiGouModel {
            val model = HKBriefHuiGouModel()
            model.repDate = json.optString("REP_DATE")
            model.redemptionQuantity = json.optString("REDEMPTION_QUANTITY")
            model.fund = json.optString("FUND")
            model.redeenAvgPrice = json.optString("REDEEN_AVG_PRICE")
            model.currency = json.optString("CURRENCY")
            // Only this field gets the empty-to-null step; the other five can still hold empty
            // strings, so code showing them has to check for emptiness rather than for null.
            model.market = json.optString("MARKET").takeIf { it.isNotEmpty() }
            return model
        }
    }
}
