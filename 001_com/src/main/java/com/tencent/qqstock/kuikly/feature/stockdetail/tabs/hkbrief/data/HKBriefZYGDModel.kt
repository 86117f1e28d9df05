/*
 * Parses the zygd section into a date plus two tables of HKBriefZYGDItemModel rows, read from the
 * zygd_detail and cgjj_detail arrays. HKBriefTabModel.parseTab stores the result as its zygd
 * field.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefZYGDModel {
    var date: String? = null
    var zygdDetail: MutableList<HKBriefZYGDItemModel>? = null
    var cgjjDetail: MutableList<HKBriefZYGDItemModel>? = null

    companion object {
        fun parseZYGD(jsonObject: JSONObject): HKBriefZYGDModel {
            val model = HKBriefZYGDModel()
            model.date = jsonObject.optString("date")
            // Each array is optional and handled on its own: a missing one leaves its field null
            // while the other can still be set. Non-object elements are skipped, so an array of
            // three with one number gives two rows.
            jsonObject.optJSONArray("zygd_detail")?.let { array ->
                val list = mutableListOf<HKBriefZYGDItemModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefZYGDItemModel.parseZYGDItem(item))
                }
                model.zygdDetail = list
            }

            jsonObject.optJSONArray("cgjj_detail")?.let { array ->
                val list = mutableListOf<HKBriefZYGDItemModel>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    list.add(HKBriefZYGDItemModel.parseZYGDItem(item))
                }
                model.cgjjDetail = list
            }
            return model
        }
    }
}
