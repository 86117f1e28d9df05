/*
 * Collects three separate lists from one JSON object, the mbj target prices, the jgpj entries and
 * the kline groups, each element parsed by its own class's fromJson. The arrays are read
 * independently, so a missing array leaves only its own property null and does not affect the
 * other two. hasData is true when at least one list holds an element, so an object with three
 * empty or absent arrays reports no data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class HKBriefRateOverviewModel {
    var mbj: List<HKBriefMBJItemModel>? = null
    var jgpj: List<HKBriefRateOverviewItemModel>? = null
    var kline: List<HKBriefGJGroupModel>? = null

    val hasData: Boolean
        get() = !jgpj.isNullOrEmpty() || !mbj.isNullOrEmpty() || !kline.isNullOrEmpty()

    companion object {
        fun fromJson(json: JSONObject): HKBriefRateOverviewModel {
            val model = HKBriefRateOverviewModel()
            
            // Non-object elements in any of the three arrays are skipped, so each list can be
            // shorter than its source array and an array of only non-objects gives an empty list.
            json.optJSONArray("mbj")?.let { arr ->
                val items = mutableListOf<HKBriefMBJItemModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { item ->
                        items.add(HKBriefMBJItemModel.fromJson(item))
                    }
                }
                model.mbj = items
            }
            
            json.optJSONArray("jgpj")?.let { arr ->
                val items = mutableListOf<HKBriefRateOverviewItemModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { item ->
                        items.add(HKBriefRateOverviewItemModel.fromJson(item))
                    }
                }
                model.jgpj = items
            }
            
            json.optJSONArray("kline")?.let { arr ->
                val items = mutableListOf<HKBriefGJGroupModel>()
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { item ->
                        items.add(HKBriefGJGroupModel.fromJson(item))
                    }
                }
                model.kline = items
            }
            
            return model
        }
    }
}
