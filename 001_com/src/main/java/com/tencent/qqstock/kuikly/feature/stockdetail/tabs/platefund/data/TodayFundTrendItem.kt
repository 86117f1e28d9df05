/*
 * Models one point of a time-trend record as ten string fields, all empty by default. The
 * companion's fromJson builds it from a JSONObject by copying each field from the key of the same
 * name, keeping values as text with no number parsing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 今日资金流向 - 分时趋势明细数据
 */
data class TodayFundTrendItem(
    /** 时间 */
    val time: String = "",
    /** 当前价格 */
    val Price: String = "",
    /** 主力净流入 */
    val MainNetInflow: String = "",
    /** 散户净流入 */
    val RetailNetInflow: String = "",
    /** 超大单净流入 */
    val SuperNetInflow: String = "",
    /** 大单净流入 */
    val BigNetInflow: String = "",
    /** 中单净流入 */
    val NormalNetInflow: String = "",
    /** 小单净流入 */
    val SmallNetInflow: String = "",
    /** 主力流入 */
    val MainInflow: String = "",
    /** 主力流出 */
    val MainOutflow: String = ""
) {
    companion object {
        /**
         * Returns null only when the object itself is null. Any missing key falls back to
         * optString's empty default, so an object with none of these keys still gives an item
         * whose fields are all empty.
         */
        fun fromJson(json: JSONObject?): TodayFundTrendItem? {
            if (json == null) return null
            return TodayFundTrendItem(
                time = json.optString("time", ""),
                Price = json.optString("Price", ""),
                MainNetInflow = json.optString("MainNetInflow", ""),
                RetailNetInflow = json.optString("RetailNetInflow", ""),
                SuperNetInflow = json.optString("SuperNetInflow", ""),
                BigNetInflow = json.optString("BigNetInflow", ""),
                NormalNetInflow = json.optString("NormalNetInflow", ""),
                SmallNetInflow = json.optString("SmallNetInflow", ""),
                MainInflow = json.optString("MainInflow", ""),
                MainOutflow = json.optString("MainOutflow", "")
            )
        }
    }
}
