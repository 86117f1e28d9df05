/*
 * Holds one label_list entry of a KuaiXunItemModel, built by fromJson.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class LabelItem {
    var labelId: Int = 0
    var labelType: Int = 0
    var labelName: String = ""

    companion object {
        /**
         * Each call returns a fresh instance filled from the label_id, label_name and label_type
         * keys, read with JSONObject's opt getters.
         */
        fun fromJson(jsonObject: JSONObject): LabelItem {
            return LabelItem().apply {
                labelId = jsonObject.optInt("label_id")
                labelName = jsonObject.optString("label_name")
                labelType = jsonObject.optInt("label_type")
            }
        }
    }
}
