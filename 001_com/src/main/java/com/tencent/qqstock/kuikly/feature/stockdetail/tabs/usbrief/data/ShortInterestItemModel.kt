/*
 * Holds one short-interest record as strings. fromJson maps the snake_case keys interest_change,
 * daily_volume, cover_change and shares_ratio onto camelCase fields, and code, date, interest,
 * cover and ratio onto same-named fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * shortItem
 */
class ShortInterestItemModel {
    // 证券代码
    var code: String? = null
    // 日期
    var date: String? = null
    // 卖空
    var interest: String? = null
    // 卖空变化
    var interestChange: String? = null
    // 日成交
    var dailyVolume: String? = null
    // 买回
    var cover: String? = null
    // 买回变化
    var coverChange: String? = null
    // 流通股比例
    var sharesRatio: String? = null
    // 卖空/买回比
    var ratio: String? = null

    companion object {
        fun fromJson(json: JSONObject): ShortInterestItemModel {
            // Values are copied as given without numeric parsing, so ratio or sharesRatio arrive
            // as the server's text and any formatting belongs to the caller.
            return ShortInterestItemModel().apply {
                code = json.optString("code")
                date = json.optString("date")
                interest = json.optString("interest")
                interestChange = json.optString("interest_change")
                dailyVolume = json.optString("daily_volume")
                cover = json.optString("cover")
                coverChange = json.optString("cover_change")
                sharesRatio = json.optString("shares_ratio")
                ratio = json.optString("ratio")
            }
        }
    }
}
