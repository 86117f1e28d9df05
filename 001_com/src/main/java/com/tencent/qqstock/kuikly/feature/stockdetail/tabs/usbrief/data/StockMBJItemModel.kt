/*
 * Pairs a date with an mbj string for one point of a series; parseMbjItem fills a new instance
 * from the same-named JSON keys on every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockMBJItemModel {
    var date: String? = null
    var mbj: String? = null

    companion object {
        fun parseMbjItem(json: JSONObject): StockMBJItemModel {
            val item = StockMBJItemModel()
            item.date = json.optString("date")
            item.mbj = json.optString("mbj")
            return item
        }
    }
}
