/*
 * Label model built by parseJson, which reads label_id, label_name and label_type from one JSON
 * object; keys that are missing take the opt* method defaults.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class LabelItem {
    var labelId: Int = 0
    var labelType: Int = 0
    var labelName: String = ""

    companion object {
        fun parseJson(jsonObject: JSONObject): LabelItem {
            val item = LabelItem()
            item.labelId = jsonObject.optInt("label_id")
            item.labelName = jsonObject.optString("label_name")
            item.labelType = jsonObject.optInt("label_type")

            return item
        }
    }
}
