/*
 * Aggregates the three sections of the company-overview response. parseResponse unwraps the
 * envelope and parseData builds each section only from a non-empty JSON value. A model comes back
 * only if at least one section holds content, so callers get either null or something to show.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 北交所「公司概况」接口的顶层聚合模型
 * 接口字段: jianjie / sharestruct / divident
 */
class BJBriefModel {
    var jianjie: BJBriefJianjieModel? = null
    var sharestruct: BJBriefSharestructModel? = null
    var divident: List<BJBriefDividentModel> = emptyList()

    /** 是否包含有效数据 */
    fun isValid(): Boolean {
        val hasJianjie = jianjie?.isValid() == true
        val hasShare = sharestruct?.isValid() == true
        val hasDivident = divident.isNotEmpty()
        return hasJianjie || hasShare || hasDivident
    }

    companion object {
        /**
         * 解析接口返回：
         * 1. code 为 0 时取 data 解析，无 data 返回 null
         * 2. 否则直接解析整个对象
         */
        fun parseResponse(json: JSONObject): BJBriefModel? {
            return when {
                // A missing code reads as -1, so any response without code 0, including a bare
                // data object, is parsed as the data itself.
                json.optInt("code", -1) == 0 -> {
                    val dataObj = json.optJSONObject("data") ?: return null
                    parseData(dataObj)
                }
                else -> parseData(json)
            }
        }

        fun parseData(dataObj: JSONObject): BJBriefModel? {
            if (dataObj.length() == 0) return null
            val model = BJBriefModel()
            val jianObj = dataObj.optJSONObject("jianjie")
            if (jianObj != null && jianObj.length() > 0) {
                model.jianjie = BJBriefJianjieModel.fromJson(jianObj)
            }
            val shareObj = dataObj.optJSONObject("sharestruct")
            if (shareObj != null && shareObj.length() > 0) {
                model.sharestruct = BJBriefSharestructModel.fromJson(shareObj)
            }
            val divArr = dataObj.optJSONArray("divident")
            if (divArr != null && divArr.length() > 0) {
                val list = mutableListOf<BJBriefDividentModel>()
                for (i in 0 until divArr.length()) {
                    // Array entries that are not objects are skipped. An entry whose fields are
                    // all empty is still kept, and it makes the list count as content in isValid.
                    val item = divArr.optJSONObject(i)?.let { BJBriefDividentModel.fromJson(it) }
                    if (item != null) list.add(item)
                }
                model.divident = list
            }
            // Sections stay assigned even when their own isValid is false, for example a jianjie
            // object holding only tranmod. Such sections do not count toward this check.
            return if (model.isValid()) model else null
        }
    }
}
