/*
 * Builds a StockDetailStockHolderModel from a JSON object by reading date as a string and passing
 * each object element of the list array to StockDetailStockHolderItem.parseStockHolderItem.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockDetailStockHolderModel {
    var date: String? = null
    var list: List<StockDetailStockHolderItem>? = null

    companion object {
        fun parseStockHolderModel(json: JSONObject): StockDetailStockHolderModel {
            val model = StockDetailStockHolderModel()
            model.date = json.optString("date")
            
            val listArray = json.optJSONArray("list")
            // When optJSONArray yields null, list stays null rather than empty, so callers must
            // handle both null and an empty list.
            if (listArray != null) {
                val list = mutableListOf<StockDetailStockHolderItem>()
                for (i in 0 until listArray.length()) {
                    // Elements that are not objects are dropped, so list can be shorter than the
                    // array.
                    listArray.optJSONObject(i)?.let { item ->
                        list.add(StockDetailStockHolderItem.parseStockHolderItem(item))
                    }
                }
                model.list = list
            }
            
            return model
        }
    }
}
