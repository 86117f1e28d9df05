/*
 * Price-alert click handler; invoke accepts an optional JSON result and returns without acting on
 * it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 股价预警
 */
internal class PriceAlertItemClickHandler : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
    }
}
