/*
 * Models one item of a watchlist news feed and builds it from JSON. fromJson fills only the id,
 * text, time, type, source and symbol fields, and the rest keep their defaults. That includes the
 * nested StockInfo, which is not read here.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ZiXuanItemModel {
    var articleExposed = false
    var cont_type = 0
    var has_translation = 0
    var id = ""
    var importance = 0
    var needFloded = 0
    var nextFlodedNum = 0
    var news_type = 0
    var predictTimestamp = 0
    /**
     * Backticks are needed because private is a Kotlin keyword.
     */
    var `private` = ""
    var special_type = 0
    var src = ""
    var summary = ""
    var symbol = ""
    /**
     * Starts empty with room for four entries; fromJson only appends to it.
     */
    var symbols: ArrayList<String> = ArrayList(4)
    var time = ""
    var title = ""
    var top_stock = 0
    var type = ""
    var stockInfo = StockInfo()
    var showTime = ""
    var app_detail_link = ""
    var articletype = "0"
    var chineseTitle = ""
    var flodedTip = ""
    var needKey = "0"
    var newsThumbImage = ""
    var newstype = ""
    var title_mention = ""
    var typeStr = ""
    var url = ""




    companion object {
        fun fromJson(jsonObject: JSONObject): ZiXuanItemModel {
            val ziXuanItemModel = ZiXuanItemModel()
            ziXuanItemModel.id = jsonObject.optString("id")
            ziXuanItemModel.title = jsonObject.optString("title")
            ziXuanItemModel.time = jsonObject.optString("time")
            ziXuanItemModel.type = jsonObject.optString("type")
            ziXuanItemModel.src = jsonObject.optString("src")
            ziXuanItemModel.symbol = jsonObject.optString("symbol")
            // A missing symbols array leaves the list empty; null entries are skipped, and the
            // order follows the array.
            val jsonArray = jsonObject.optJSONArray("symbols")
            if (jsonArray != null) {
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val string = jsonArray.optString(i)
                    if (string != null) {
                        ziXuanItemModel.symbols.add(string)
                    }
                }
            }

            // Set explicitly so that every parsed item starts out unexposed.
            ziXuanItemModel.articleExposed = false

            return ziXuanItemModel
        }

    }
}
