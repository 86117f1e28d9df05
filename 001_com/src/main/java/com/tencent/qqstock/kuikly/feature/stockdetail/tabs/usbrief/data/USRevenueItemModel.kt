/*
 * Holds one revenue breakdown row made of sales, label and zb strings, which parseRevenueItem
 * copies from the same-named JSON keys into a new instance on every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class USRevenueItemModel {
    var sales: String? = null
    var label: String? = null
    var zb: String? = null

    companion object {
        fun parseRevenueItem(json: JSONObject): USRevenueItemModel {
            val model = USRevenueItemModel()
            model.sales = json.optString("sales")
            model.label = json.optString("label")
            model.zb = json.optString("zb")
            return model
        }
    }
}
