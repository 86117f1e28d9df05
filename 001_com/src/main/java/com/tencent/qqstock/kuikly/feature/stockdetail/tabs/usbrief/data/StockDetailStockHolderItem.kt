/*
 * Holds one holder row and fills it from a JSON object with one optString call per field. The name
 * and cgs fields it sets are inherited from StockDetailStockHolderBaseItem.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockDetailStockHolderItem : StockDetailStockHolderBaseItem() {
    var cgbl: String? = null
    var jgs: String? = null
    var jgsChange: String? = null
    var cgsChange: String? = null
    var price: String? = null
    var period: String? = null

    companion object {
        fun parseStockHolderItem(json: JSONObject): StockDetailStockHolderItem {
            val item = StockDetailStockHolderItem()
            // No key is required: each field is read on its own, so a missing key affects only the
            // field that reads it.
            item.name = json.optString("name")
            item.cgs = json.optString("cgs")
            item.cgbl = json.optString("cgbl")
            item.jgs = json.optString("jgs")
            item.jgsChange = json.optString("jgsChange")
            item.cgsChange = json.optString("cgsChange")
            item.price = json.optString("price")
            item.period = json.optString("period")
            return item
        }
    }
}
