package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * One plate of the company profile's "plate" list (HKBriefGSJianjieModel), written from its callers:
 * the profile shows its name and opens the plate's stock list by its id ("id" and "name", the keys
 * the quote page's profile answer gives its plates).
 */
class HKBriefPlateModel {
    var id: String? = null
    var name: String? = null

    companion object {
        fun fromJson(json: JSONObject): HKBriefPlateModel {
            val model = HKBriefPlateModel()
            model.id = json.optString("id")
            model.name = json.optString("name")
            return model
        }
    }
}
