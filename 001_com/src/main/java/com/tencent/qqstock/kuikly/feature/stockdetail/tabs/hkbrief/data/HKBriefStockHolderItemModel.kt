/*
 * Holds one holder entry as nine nullable strings. The companion parser fills each field from the
 * JSON key of the same name, and HKBriefStockHolderModel calls it for every object in its list
 * array.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefStockHolderItemModel {
    var name: String? = null
    var cgs: String? = null
    var cgbl: String? = null
    var cgsChange: String? = null
    var cgblChange: String? = null
    var period: String? = null
    var periodStart: String? = null
    var id: String? = null
    var type: String? = null

    companion object {
        /**
         * Copies each field by optString with no checks or defaults of its own, so a missing key
         * gives whatever optString returns for it instead of failing the parse.
         */
        fun parseStockHolderItem(jsonObject: JSONObject): HKBriefStockHolderItemModel {
            val model = HKBriefStockHolderItemModel()
            model.name = jsonObject.optString("name")
            model.cgs = jsonObject.optString("cgs")
            model.cgbl = jsonObject.optString("cgbl")
            model.cgsChange = jsonObject.optString("cgsChange")
            model.cgblChange = jsonObject.optString("cgblChange")
            model.period = jsonObject.optString("period")
            model.periodStart = jsonObject.optString("periodStart")
            model.id = jsonObject.optString("id")
            model.type = jsonObject.optString("type")
            return model
        }
    }
}
