package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One price point of a rating K-line group (GJGroupModel's "gj" items), written from its callers:
 * the rate overview reads its date ("rq") and price ("gj"), the keys the group's sample answer shows.
 */
class StockGJItemModel {
    var date: String? = null
    var price: String? = null

    companion object {
        fun fromJson(json: JSONObject): StockGJItemModel {
            val model = StockGJItemModel()
            model.date = json.optString("rq")
            model.price = json.optString("gj")
            return model
        }
    }
}
