/*
 * Parses one securities brief record from a JSON response. parseResponse checks the status code,
 * then looks up the object keyed by stockCode under data. fromJson then copies six string fields
 * and keeps the model only if all of them are non-empty. Each rejection returns null rather than a
 * partially filled model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 证券简况数据模型
 * 主要字段：股票代码、证券简称、证券全称、交易市场、证券类别、time_limit
 */
class ZQRBriefModel {

    // 股票代码
    var gpdm: String = ""

    // 证券简称
    var zqjc: String = ""

    // 证券全称
    var zqqc: String = ""

    // 交易市场
    var jysc: String = ""

    // 证券类别
    var zqlb: String = ""

    // time_limit 字段
    var timeLimit: String = ""

    /**
     * 是否有有效数据
     */
    fun isValid(): Boolean {
        // All six fields must be non-empty. A single missing key, such as time_limit, makes the
        // whole record invalid.
        return gpdm.isNotEmpty()
                && zqjc.isNotEmpty()
                && zqqc.isNotEmpty()
                && jysc.isNotEmpty()
                && zqlb.isNotEmpty()
                && timeLimit.isNotEmpty()
    }

    companion object {
        /**
         * 从完整响应JSON中解析
         * 要求 code 为 0，取 data 中以 stockCode 为键的对象
         */
        fun parseResponse(json: JSONObject, stockCode: String): ZQRBriefModel? {
            // A missing code defaults to -1, so a response without a code is rejected the same way
            // as a non-zero code.
            if (json.optInt("code", -1) != 0) return null
            val dataObj = json.optJSONObject("data") ?: return null
            val stockData = dataObj.optJSONObject(stockCode) ?: return null
            return fromJson(stockData)
        }

        /**
         * 从 data 对象中解析单条数据
         */
        fun fromJson(data: JSONObject): ZQRBriefModel? {
            // An empty object is rejected here. A non-empty object that lacks any of the six
            // fields still fails the isValid check below.
            if (data.length() == 0) return null
            return ZQRBriefModel().apply {
                gpdm = data.optString("gpdm", "")
                zqjc = data.optString("zqjc", "")
                zqqc = data.optString("zqqc", "")
                jysc = data.optString("jysc", "")
                zqlb = data.optString("zqlb", "")
                // The JSON key is the snake_case time_limit, while the property is named
                // timeLimit.
                timeLimit = data.optString("time_limit", "")
            }.takeIf { it.isValid() }
        }
    }
}
