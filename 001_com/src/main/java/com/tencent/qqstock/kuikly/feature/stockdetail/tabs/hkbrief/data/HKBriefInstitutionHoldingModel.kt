/*
 * Groups institutional-holding rows under one date: fromJson reads "date" and builds list by
 * passing each object of the "list" array, in order, to
 * HKBriefInstitutionHoldingItemModel.fromJson.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefInstitutionHoldingModel {
    var date: String? = null   // date
    var list: List<HKBriefInstitutionHoldingItemModel>? = null // list - 机构持股明细列表

    companion object {
        fun fromJson(json: JSONObject): HKBriefInstitutionHoldingModel {
            val model = HKBriefInstitutionHoldingModel()
            model.date = json.optString("date")
            val listArr = json.optJSONArray("list")
            // list stays null when the array is absent and ends up empty when the array has no
            // object elements, since non-objects are skipped.
            listArr?.let { arr ->
                val items = mutableListOf<HKBriefInstitutionHoldingItemModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { obj ->
                        items.add(HKBriefInstitutionHoldingItemModel.fromJson(obj))
                    }
                }
                model.list = items
            }
            return model
        }
    }
}
