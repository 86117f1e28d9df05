/*
 * Parses one dated entry of the jgpj list, whose four values sit in a nested "zjc" object rather
 * than at the top level.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefRateOverviewItemModel {
    var date: String? = null
    var zengchi: String? = null // 增持
    var jianchi: String? = null // 减持
    var chiyou: String? = null  // 持有
    var jgs: String? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefRateOverviewItemModel {
            val model = HKBriefRateOverviewItemModel()
            model.date = json.optString("date")
            val zjc = json.optJSONObject("zjc")
            // The nested keys are renamed: buy fills zengchi, sell fills jianchi, hold fills
            // chiyou; when zjc is absent all four stay null while date is still set.
            zjc?.let {
                model.zengchi = it.optString("buy")
                model.jianchi = it.optString("sell")
                model.chiyou = it.optString("hold")
                model.jgs = it.optString("jgs")
            }
            return model
        }
    }
}
