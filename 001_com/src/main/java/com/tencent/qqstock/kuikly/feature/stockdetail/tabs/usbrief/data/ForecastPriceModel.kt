/*
 * Carries an analyst price forecast as five raw strings that fromJson copies one-to-one from
 * same-named JSON keys. No number is parsed, so callers convert values such as "66.5" themselves.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 分析师决策模型
 *  {
 *      "jgs":"38",
 *      "mbjj":"66.5",
 *      "minmbj":"40.5",
 *      "maxmbj":"90.0",
 *      "dqj":"51.6"
 *  }
 */
class ForecastPriceModel {
    var jgs: String? = null
    var mbjj: String? = null
    var minmbj: String? = null
    var maxmbj: String? = null
    var dqj: String? = null
    /**
     * Only jgs decides presence: an empty jgs gives false even when the price fields hold values.
     */
    val hasData: Boolean
        get() = !jgs.isNullOrEmpty()
    companion object {
        fun fromJson(json: JSONObject): ForecastPriceModel {
            return ForecastPriceModel().apply {
                jgs = json.optString("jgs")
                mbjj = json.optString("mbjj")
                minmbj = json.optString("minmbj")
                maxmbj = json.optString("maxmbj")
                dqj = json.optString("dqj")
            }
        }
    }
}
