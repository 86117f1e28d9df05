/*
 * Holds one institutional-holding row for a period, filled by fromJson from nine JSON keys that
 * share the property names; HKBriefInstitutionHoldingModel creates one per object in its list
 * array.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefInstitutionHoldingItemModel {
    var periodId: String? = null          // periodId
    var jgs: String? = null               // jgs
    var cgs: String? = null               // cgs
    var cgbl: String? = null              // cgbl
    var cgsChange: String? = null         // cgsChange
    var period: String? = null            // period
    var periodStart: String? = null       // periodStart
    var price: String? = null             // price
    var jgsChange: String? = null         // jgsChange

    companion object {
        /**
         * Every value, price included, is kept as the received string with no parsing or
         * validation, so any arithmetic, sorting or comparison on these fields must convert them
         * first.
         */
        fun fromJson(json: JSONObject): HKBriefInstitutionHoldingItemModel {
            val model = HKBriefInstitutionHoldingItemModel()
            model.periodId = json.optString("periodId")
            model.jgs = json.optString("jgs")
            model.cgs = json.optString("cgs")
            model.cgbl = json.optString("cgbl")
            model.cgsChange = json.optString("cgsChange")
            model.period = json.optString("period")
            model.periodStart = json.optString("periodStart")
            model.price = json.optString("price")
            model.jgsChange = json.optString("jgsChange")
            return model
        }
    }
}
