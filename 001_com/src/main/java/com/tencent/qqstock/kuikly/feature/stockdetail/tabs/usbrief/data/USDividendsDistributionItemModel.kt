package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One dividend of the brief answer's "cgfh" list, written from its callers: the dividend row shows
 * its date and its description.
 */
class USDividendsDistributionItemModel {
    var date: String? = null
    var desc: String? = null

    companion object {
        fun fromJson(json: JSONObject): USDividendsDistributionItemModel {
            val model = USDividendsDistributionItemModel()
            model.date = json.optString("date")
            model.desc = json.optString("desc")
            return model
        }
    }
}
