/*
 * Builds a StockDetailInstitutionHoldingModel from a JSON object by reading date as a string and
 * passing each object element of the list array to
 * StockDetailStockHolderItem.parseStockHolderItem. Its steps match StockDetailStockHolderModel
 * field for field.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockDetailInstitutionHoldingModel {
    var date: String? = null
    var list: List<StockDetailStockHolderItem>? = null

    companion object {
        fun parseInstitutionHolding(json: JSONObject): StockDetailInstitutionHoldingModel {
            val model = StockDetailInstitutionHoldingModel()
            model.date = json.optString("date")
            
            val listArray = json.optJSONArray("list")
            // When optJSONArray yields null, list stays null instead of becoming an empty list.
            if (listArray != null) {
                val list = mutableListOf<StockDetailStockHolderItem>()
                for (i in 0 until listArray.length()) {
                    // Elements that are not objects are skipped, so list can be shorter than the
                    // JSON array.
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
