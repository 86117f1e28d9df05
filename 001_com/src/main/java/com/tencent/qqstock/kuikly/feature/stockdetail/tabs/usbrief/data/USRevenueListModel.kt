package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One year of the revenue breakdown (the brief answer's "srgc" entries), written from its callers:
 * the revenue list shows its date and currency in the header and its detail rows
 * ([USRevenueItemModel]); an entry without detail rows is dropped.
 */
class USRevenueListModel {
    var date: String? = null
    var currency: String? = null
    var detail: List<USRevenueItemModel>? = null

    companion object {
        fun fromJson(json: JSONObject): USRevenueListModel? {
            val arr = json.optJSONArray("detail") ?: return null
            val model = USRevenueListModel()
            model.date = json.optString("date")
            model.currency = json.optString("currency")
            model.detail = (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { USRevenueItemModel.parseRevenueItem(it) }
            }
            return model
        }
    }
}
