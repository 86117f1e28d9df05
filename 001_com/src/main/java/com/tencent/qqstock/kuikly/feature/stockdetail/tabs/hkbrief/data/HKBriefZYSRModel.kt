/*
 * Parses one dated group of segment income data: the date string plus a detail list, where each
 * JSON object in the detail array is passed to HKBriefZYSRClassifyModel.parseZYSRClassify.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefZYSRModel {
    var date: String? = null
    var detail: List<HKBriefZYSRClassifyModel>? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefZYSRModel {
            val model = HKBriefZYSRModel()
            model.date = json.optString("date")
            val detailArray = json.optJSONArray("detail")
            // Elements for which optJSONObject or parseZYSRClassify give null are dropped by
            // mapNotNull, so the list may be shorter than the array or even empty.
            val detailList = detailArray?.let { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)?.let { obj ->
                        HKBriefZYSRClassifyModel.parseZYSRClassify(obj)
                    }
                }
            }

            // detail stays null when the array is absent
            if (detailList != null) {
                model.detail = detailList
            }
            return model
        }
    }
}
