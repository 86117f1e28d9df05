/*
 * Parses one classification group of the zysr data into a type string and two HKBriefZYSRItemModel
 * lists, detail and others. The isExpand view flag starts false and is never read from JSON.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefZYSRClassifyModel {
    var type: String? = null
    var detail: List<HKBriefZYSRItemModel>? = null
    var others: List<HKBriefZYSRItemModel>? = null
    var isExpand: Boolean = false

    companion object {
        fun parseZYSRClassify(jsonObject: JSONObject): HKBriefZYSRClassifyModel {
            val model = HKBriefZYSRClassifyModel()
            model.type = jsonObject.optString("type")
            // A missing detail array leaves detail null, and elements that are not objects are
            // skipped.
            jsonObject.optJSONArray("detail")?.let { array ->
                val list = mutableListOf<HKBriefZYSRItemModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefZYSRItemModel.fromJson(item))
                }
                model.detail = list
            }

            // The others list is read from either the lowercase or the capitalised key. The
            // lowercase key wins when both exist, and others stays null when neither does.
            val othersArray = jsonObject.optJSONArray("others") ?: jsonObject.optJSONArray("Others")

            othersArray?.let { array ->
                val list = mutableListOf<HKBriefZYSRItemModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefZYSRItemModel.fromJson(item))
                }
                model.others = list
            }
            return model
        }
    }
}
