/*
 * Holds one dated target-price point, read by fromJson from the "date" and "mbj" keys as plain
 * strings; HKBriefRateOverviewModel fills its mbj list with these.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefMBJItemModel {
    var date: String? = null
    var mbj: String? = null   // 目标价

    companion object {
        fun fromJson(json: JSONObject): HKBriefMBJItemModel {
            val model = HKBriefMBJItemModel()
            model.date = json.optString("date")
            model.mbj = json.optString("mbj")
            return model
        }
    }
}
