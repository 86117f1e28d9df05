/*
 * Holds a hot label's id, type and name, filled in by fromJson.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HotLabelItem {

    var id: Int = 0
    var type: Int = 0
    var name: String = ""

    companion object {
        /**
         * Returns a new instance on each call, copying the id, name and type keys through
         * JSONObject's opt getters.
         */
        fun fromJson(jsonObject: JSONObject): HotLabelItem {
            return HotLabelItem().apply {
                id = jsonObject.optInt("id")
                name = jsonObject.optString("name")
                type = jsonObject.optInt("type")
            }
        }
    }
}
