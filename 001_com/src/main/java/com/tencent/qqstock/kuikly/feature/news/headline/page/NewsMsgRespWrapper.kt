/*
 * Builds one page of the headline list from the answer JSON. fromJson copies the top-level keys
 * and runs each item array through parseItems. Only data.list also goes through
 * NewsTabService.normalizeYaoWenItems, so top_market_data items keep their raw video time and
 * report fields. NewsFollowRespWrapper reuses parseItems for its own news array.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService

/**
 * One page of the headline list as the server answers it; the fields carry the answer's keys.
 */
class NewsMsgRespWrapper {
    var session_id: String? = null
    var data: Data? = null
    var top_market_data: List<YaoWenItemModel>? = null
    var tips: JSONObject? = null
    var new_stock_info_pos: Int = 0

    class Data {
        var list: List<YaoWenItemModel> = listOf()
    }

    companion object {
        fun fromJson(json: JSONObject): NewsMsgRespWrapper {
            return NewsMsgRespWrapper().apply {
                session_id = json.optString("session_id")
                // data stays null when the answer has no data object, so a caller can tell a
                // missing page from an empty one.
                data = json.optJSONObject("data")?.let { dataJson ->
                    Data().apply { list = NewsTabService.normalizeYaoWenItems(parseItems(dataJson.optJSONArray("list"))) }
                }
                top_market_data = parseItems(json.optJSONArray("top_market_data"))
                tips = json.optJSONObject("tips")
                new_stock_info_pos = json.optInt("new_stock_info_pos")
            }
        }

        internal fun parseItems(list: JSONArray?): ArrayList<YaoWenItemModel> {
            val items = ArrayList<YaoWenItemModel>()
            // A null array gives an empty list rather than null.
            if (list == null) return items
            for (i in 0 until list.length()) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                list.optJSONObject(i)?.let { items.add(YaoWenItemModel.fromJson(it)) }
            }
            return items
        }
    }
}
