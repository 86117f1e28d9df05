/*
 * Holds the share-structure section, which fromJson copies from JSON as plain strings, with
 * missing keys defaulting to empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 北交所公司概况的「股本结构」数据
 */
class BJBriefSharestructModel {
    /** 日期 */
    var date: String = ""
    /** 总股本 */
    var totalshare: String = ""
    var circaamt: String = ""
    var circskamt: String = ""
    /** 优先股 */
    var preferskamt: String = ""

    /** 模块是否包含有效内容 */
    fun isValid(): Boolean {
        // date is ignored here, so a section carrying only a date counts as invalid. Without other
        // sections, this makes BJBriefModel.parseData return null.
        return totalshare.isNotEmpty()
                || circskamt.isNotEmpty()
                || circaamt.isNotEmpty()
                || preferskamt.isNotEmpty()
    }

    companion object {
        fun fromJson(json: JSONObject): BJBriefSharestructModel {
            return BJBriefSharestructModel().apply {
                date = json.optString("date", "")
                totalshare = json.optString("totalshare", "")
                circskamt = json.optString("circskamt", "")
                circaamt = json.optString("circaamt", "")
                preferskamt = json.optString("preferskamt", "")
            }
        }
    }
}
