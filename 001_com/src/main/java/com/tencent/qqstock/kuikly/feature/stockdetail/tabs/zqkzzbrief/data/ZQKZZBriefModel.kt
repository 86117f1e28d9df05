/*
 * Parses the convertible-bond brief JSON into a model of seven string fields, each defaulting to
 * empty. parseResponse picks the payload and passes it to fromJson. fromJson returns null for an
 * empty object or when every field comes out empty, so callers get either null or a model with at
 * least one non-empty field.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 转债行情-简况Tab 接口数据模型
 */
internal class ZQKZZBriefModel {
    /** 证券代码 */
    var symbol: String = ""
    /** 证券简称 */
    var longname: String = ""
    /** 发行起始日期 */
    var fxqsDate: String = ""
    /** 上市公告日 */
    var ssggDate: String = ""
    /** 发行总量 */
    var fxzl: String = ""
    /** 发行价/面值 */
    var fxjg: String = ""
    /** 转债类型 */
    var type: String = ""

    /**
     * True when any field is non-empty; fromJson uses it to reject objects that contain none of
     * the expected keys.
     */
    fun isValid(): Boolean = symbol.isNotEmpty()
        || longname.isNotEmpty()
        || fxqsDate.isNotEmpty()
        || ssggDate.isNotEmpty()
        || fxzl.isNotEmpty()
        || fxjg.isNotEmpty()
        || type.isNotEmpty()

    companion object {
        /** code 为 0 时解析 data 字段，否则按整个对象解析 */
        fun parseResponse(json: JSONObject): ZQKZZBriefModel? {
            // A missing code gives -1, so the whole object is parsed as the payload; for example
            // {code:0,data:{symbol:...}} parses the inner object.
            val code = json.optInt("code", -1)
            var data = json
            if (code == 0) {
                // With code 0 but no data object, the result is null rather than an attempt to
                // parse the wrapper.
                data = json.optJSONObject("data") ?: return null
            }
            return fromJson(data)
        }

        fun fromJson(data: JSONObject): ZQKZZBriefModel? {
            if (data.length() == 0) {
                return null
            }
            return ZQKZZBriefModel().also {
                it.symbol = data.optString("symbol", "")
                it.longname = data.optString("longname", "")
                it.fxqsDate = data.optString("fxqs_date", "")
                it.ssggDate = data.optString("ssgg_date", "")
                it.fxzl = data.optString("fxzl", "")
                it.fxjg = data.optString("fxjg", "")
                it.type = data.optString("type", "")
            }.takeIf { it.isValid() }
        }
    }
}
