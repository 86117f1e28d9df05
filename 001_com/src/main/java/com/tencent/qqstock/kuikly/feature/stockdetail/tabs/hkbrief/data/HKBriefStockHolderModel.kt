/*
 * Parses a dated group of holder entries: a date string plus a list built by passing each object
 * in the list array to HKBriefStockHolderItemModel.parseStockHolderItem.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefStockHolderModel {
    var date: String? = null
    var list: List<HKBriefStockHolderItemModel>? = null

    companion object {
        fun parseStockHolder(jsonObject: JSONObject): HKBriefStockHolderModel {
            val model = HKBriefStockHolderModel()
            model.date = jsonObject.optString("date")
            // A missing list array leaves list null rather than empty. Non-object elements are
            // skipped, so the list can be shorter than the array.
            jsonObject.optJSONArray("list")?.let { array ->
                val list = mutableListOf<HKBriefStockHolderItemModel>()
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { item ->
                        list.add(HKBriefStockHolderItemModel.parseStockHolderItem(item))
                    }
                }
                model.list = list
            }
            return model
        }
    }
}
