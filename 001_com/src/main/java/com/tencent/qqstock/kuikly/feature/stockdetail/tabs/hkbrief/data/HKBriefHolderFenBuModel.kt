/*
 * Parses a dated holding distribution: the date string plus a list built by passing each object in
 * the "list" array to HKBriefHolderFenBuItemModel.fromJson, keeping the array's order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 持股分布 - 按日期
 */
class HKBriefHolderFenBuModel {
    var date: String? = null   // date
    var list: List<HKBriefHolderFenBuItemModel>? = null // list - 分布列表

    companion object {
        fun fromJson(json: JSONObject): HKBriefHolderFenBuModel {
            val model = HKBriefHolderFenBuModel()
            model.date = json.optString("date")
            val listArr = json.optJSONArray("list")
            // A missing "list" array leaves list null, while an empty one gives an empty list;
            // elements that are not objects are dropped, so list can be shorter than the array.
            listArr?.let { arr ->
                val items = mutableListOf<HKBriefHolderFenBuItemModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { obj ->
                        items.add(HKBriefHolderFenBuItemModel.fromJson(obj))
                    }
                }
                model.list = items
            }
            return model
        }
    }
}
