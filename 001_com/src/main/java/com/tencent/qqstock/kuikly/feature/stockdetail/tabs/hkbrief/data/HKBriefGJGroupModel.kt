/*
 * Holds one date and its items, parsed from a JSON object that has a date string and a gj array.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 按日期分组的数据模型
 */
class HKBriefGJGroupModel {
    /** 日期 */
    var date: String? = null
    /** 该日期下的条目列表 */
    var gj: List<HKBriefStockGJItemModel>? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefGJGroupModel {
            val model = HKBriefGJGroupModel()
            model.date = json.optString("date")
            val arr = json.optJSONArray("gj")
            // A missing gj array leaves gj null, while an array with no object entries gives an
            // empty list. Non-object entries are skipped, so list positions need not match array
            // positions.
            if (arr != null) {
                val list = mutableListOf<HKBriefStockGJItemModel>()
                val size = arr.length()
                var i = 0
                while (i < size) {
                    val obj = arr.optJSONObject(i)
                    if (obj != null) {
                        list.add(HKBriefStockGJItemModel.fromJson(obj))
                    }
                    i++
                }
                model.gj = list
            }
            return model
        }
    }
}
