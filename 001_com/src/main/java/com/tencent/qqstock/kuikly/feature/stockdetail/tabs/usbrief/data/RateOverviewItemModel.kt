/*
 * Holds one dated rating snapshot, flattening the nested zjc object into four string fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * "jgpj":[
 * {
 *  "date":"20251016",
 *  "zjc":{
 *      "buy":"-1703777338",
 *      "jx":"-1703777338",
 *      "sell":"0",
 *      "hold":"-230826066252",
 *      "jgs":"-607"
 *  }
 * }
 *
 */
class RateOverviewItemModel {
    // date
    var date: String? = null
    // 评级
    // 增持
    var zengchi: String? = null
    // 减持
    var jianchi: String? = null
    // 持有
    var chiyou: String? = null
    // 机构数
    var jgs: String? = null

    companion object {
        fun fromJson(json: JSONObject): RateOverviewItemModel {
            return RateOverviewItemModel().apply {
                date = json.optString("date")
                // Maps buy to zengchi, sell to jianchi and hold to chiyou, and does not read jx.
                // With no zjc object, all four fields stay null while date is still set.
                json.optJSONObject("zjc")?.let {
                    zengchi = it.optString("buy")
                    jianchi = it.optString("sell")
                    chiyou = it.optString("hold")
                    jgs = it.optString("jgs")
                }
            }
        }
    }
}
