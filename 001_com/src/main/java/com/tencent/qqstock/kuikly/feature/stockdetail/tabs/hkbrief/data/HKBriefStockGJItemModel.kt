package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One price point of a rating K-line group (HKBriefGJGroupModel's "gj" items), written from its
 * callers: the rate overview reads its price, the US brief's mapping copies its date and price; the
 * keys are those of the US brief's StockGJItemModel ("rq", "gj").
 */
class HKBriefStockGJItemModel {
    var date: String? = null
    var price: String? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefStockGJItemModel {
            val model = HKBriefStockGJItemModel()
            model.date = json.optString("rq")
            model.price = json.optString("gj")
            return model
        }
    }
}
