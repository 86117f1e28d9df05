/*
 * Holds analyst target-price figures as raw strings read by fromJson. hasData tells callers
 * whether an institution count came back.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 目标价数据模型
 * API数据源：
 * - jgs：机构数
 * - mbjj：目标价均值
 * - minmbj：目标价最小值
 * - maxmbj：目标价最大值
 * - dqj：当前价
 */
class HKBriefForecastPriceModel {
    /// 机构数
    var jgs: String? = null
    /// 目标价均值
    var mbjj: String? = null
    /// 目标价最小值
    var minmbj: String? = null
    /// 目标价最大值
    var maxmbj: String? = null
    /// 当前价
    var dqj: String? = null

    /// 是否有数据（jgs 非空）
    val hasData: Boolean
        get() = !jgs.isNullOrEmpty()

    companion object {
        /// 从JSON对象创建 HKBriefForecastPriceModel
        fun fromJson(json: JSONObject): HKBriefForecastPriceModel {
            val model = HKBriefForecastPriceModel()
            // hasData looks only at jgs, so a response with prices but an empty jgs counts as
            // having no data.
            model.jgs = json.optString("jgs")
            model.mbjj = json.optString("mbjj")
            model.minmbj = json.optString("minmbj")
            model.maxmbj = json.optString("maxmbj")
            // All values stay strings, so callers must parse them before comparing dqj with the
            // minimum and maximum.
            model.dqj = json.optString("dqj")
            return model
        }
    }
}
