/*
 * Holds one row of the zygd_detail or cgjj_detail tables as four strings. parseZYGDItem fills them
 * from the same-named JSON keys for each object HKBriefZYGDModel finds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefZYGDItemModel {
    var gdmc: String? = null
    var cgs: String? = null
    var zb: String? = null
    var bd: String? = null

    companion object {
        fun parseZYGDItem(jsonObject: JSONObject): HKBriefZYGDItemModel {
            val model = HKBriefZYGDItemModel()
            model.gdmc = jsonObject.optString("gdmc")
            model.cgs = jsonObject.optString("cgs")
            model.zb = jsonObject.optString("zb")
            model.bd = jsonObject.optString("bd")
            return model
        }
    }
}
