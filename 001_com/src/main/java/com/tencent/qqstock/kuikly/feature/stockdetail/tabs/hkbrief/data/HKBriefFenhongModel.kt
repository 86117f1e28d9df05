/*
 * Holds one dividend record, which fromJson fills by copying four string keys into the nullable
 * fields without any conversion or check.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 分红信息数据模型
 * API数据源：
 * - cqr
 * - PAY_DATE
 * - real_pay_date
 * - CONTENT
 */
class HKBriefFenhongModel {
    var cqr: String? = null
    var payDate: String? = null
    var realPayDate: String? = null
    /// 分配方案
    var content: String? = null

    companion object {
        /// 从JSON对象创建 HKBriefFenhongModel
        fun fromJson(json: JSONObject): HKBriefFenhongModel {
            val model = HKBriefFenhongModel()
            model.cqr = json.optString("cqr")
            // The JSON keys mix upper case, lower case and snake_case, so each key must match the
            // response exactly.
            model.payDate = json.optString("PAY_DATE")
            model.realPayDate = json.optString("real_pay_date")
            model.content = json.optString("CONTENT")
            return model
        }
    }
}
