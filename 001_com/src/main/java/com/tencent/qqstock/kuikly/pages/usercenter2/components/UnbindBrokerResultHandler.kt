/*
 * Handles an unbind result for one market by logging the result string. Only for market hk with
 * result success does it ask the broker to request HK broker binding again.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 解绑结果监听
 * hk 市场解绑成功后重新请求港股券商绑定状态
 */
internal class UnbindBrokerResultHandler(
    private val market: String,
    private val broker: UserCenterStockBroker2
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        // A null json or a missing result key becomes an empty string, which never matches
        // success, so no refresh follows.
        val result = json?.optString("result", "") ?: ""
        KLog.i("UserCenterStockBroker2", "unbindStockBroker result: $result")
        if (market == "hk" && result == "success") {
            broker.requestBindingHKBroker()
        }
    }
}
