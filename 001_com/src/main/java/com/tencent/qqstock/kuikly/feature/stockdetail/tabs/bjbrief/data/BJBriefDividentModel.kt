/*
 * Holds one dividend-distribution record as raw strings and turns its cash, bonus, transfer and
 * gift fields into one plan text; fromJson fills every field, defaulting missing keys to empty,
 * and getFormattedPlan rebuilds the text on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 北交所「公司概况」—— 股利分配一项
 */
class BJBriefDividentModel {
    var date: String = ""

    var xdrdate: String = ""

    /** 税前派息最大值 */
    var pretaxcashmaxdvcny: String = ""

    /** 税前派息最小值 */
    var pretaxcashmindvcny: String = ""

    /** 送股比例 */
    var probonusrt: String = ""

    /** 转增比例 */
    var tranaddrt: String = ""

    /** 赠股比例 */
    var bonusrt: String = ""

    /** 格式化后的方案描述，如"10派1.49送2转5" */
    fun getFormattedPlan(): String = buildPlanString()

    private fun buildPlanString(): String {
        // The cash part always starts with "10". When both bounds are non-zero it shows a min～max
        // range, so min "1.2" and max "1.49" give "10派1.2～1.49". When neither bound is non-zero it
        // stays plain "10".
        val pay = buildString {
            val maxV = pretaxcashmaxdvcny
            val minV = pretaxcashmindvcny
            val hasMax = isNonZero(maxV)
            val hasMin = isNonZero(minV)
            when {
                hasMax && hasMin -> append("10派${minV}～$maxV")
                hasMin -> append("10派$minV")
                hasMax -> append("10派$maxV")
                else -> append("10")
            }
        }
        val bonus = if (isNonZero(probonusrt)) "送$probonusrt" else ""
        val addShare = if (isNonZero(tranaddrt)) "转$tranaddrt" else ""
        val listBonus = if (isNonZero(bonusrt)) "赠$bonusrt" else ""
        // Parts whose ratio is zero or does not parse are dropped. For example, min "1.49", max
        // "0", probonusrt "2" and tranaddrt "5" give "10派1.49送2转5".
        return "$pay$bonus$addShare$listBonus"
    }

    /**
     * Empty strings, unparsable strings and zeros such as "0.00" all count as absent.
     */
    private fun isNonZero(value: String): Boolean {
        if (value.isEmpty()) return false
        val d = value.toDoubleOrNull() ?: return false
        return d != 0.0
    }

    companion object {
        fun fromJson(json: JSONObject): BJBriefDividentModel {
            return BJBriefDividentModel().apply {
                date = json.optString("date", "")
                xdrdate = json.optString("xdrdate", "")
                pretaxcashmaxdvcny = json.optString("pretaxcashmaxdvcny", "")
                pretaxcashmindvcny = json.optString("pretaxcashmindvcny", "")
                probonusrt = json.optString("probonusrt", "")
                tranaddrt = json.optString("tranaddrt", "")
                bonusrt = json.optString("bonusrt", "")
            }
        }
    }
}
