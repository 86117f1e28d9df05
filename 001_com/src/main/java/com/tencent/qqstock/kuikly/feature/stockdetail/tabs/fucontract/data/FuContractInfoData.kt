/*
 * Parses the futures contract detail JSON into a set of strings. fromJson returns null for an
 * object with no keys and otherwise fills every field, leaving missing keys as empty strings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 期货合约信息：合约详情接口 data 中的字段（键名同 Java 侧的 FUGetContractDetailRequest）
 */
class FuContractInfoData {
    var name: String = ""
    var code: String = ""
    var subject: String = ""
    var location: String = ""
    var type: String = ""
    var scope: String = ""
    var currency: String = ""
    var unit: String = ""
    var value: String = ""
    var tradeTime: String = ""
    var timeZone: String = ""
    var url: String = ""

    companion object {
        /** 空对象时返回 null；缺少的键为空串 */
        fun fromJson(data: JSONObject): FuContractInfoData? {
            // An object holding only unrelated keys is not empty, so it still yields an instance
            // with all fields empty.
            if (data.length() == 0) return null
            return FuContractInfoData().apply {
                name = data.optString("name", "")
                code = data.optString("code", "")
                subject = data.optString("subject", "")
                location = data.optString("location", "")
                type = data.optString("type", "")
                scope = data.optString("scope", "")
                currency = data.optString("currency", "")
                unit = data.optString("unit", "")
                value = data.optString("value", "")
                // The JSON keys for trade time and time zone are snake_case, unlike the property
                // names.
                tradeTime = data.optString("trade_time", "")
                timeZone = data.optString("time_zone", "")
                url = data.optString("url", "")
            }
        }
    }
}
