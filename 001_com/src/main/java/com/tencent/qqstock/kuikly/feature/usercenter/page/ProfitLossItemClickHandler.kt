/*
 * Profit-and-loss click handler; invoke accepts an optional JSON result and returns without acting
 * on it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 交易 盈亏
 */
internal class ProfitLossItemClickHandler : (JSONObject?) -> Unit {
    override fun invoke(it: JSONObject?) {
    }
}
