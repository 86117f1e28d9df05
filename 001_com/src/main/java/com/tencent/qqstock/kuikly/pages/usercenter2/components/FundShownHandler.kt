/*
 * Handles the tab-shown JSON by logging it and forwarding its fund flag to updateFundShown,
 * together with the previous fund state captured at construction.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 基金 tab 显示状态监听，结果交给 updateFundShown
 */
internal class FundShownHandler(
    private val broker: UserCenterStockBroker2,
    private val oldFundShown: Boolean
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        println("[UserCenterStockBroker2] getTabShown data: $json")
        // Both a null payload and a missing fund key give false. For example, a null json calls
        // updateFundShown(false, oldFundShown).
        broker.updateFundShown(json?.optBoolean("fund", false) ?: false, oldFundShown)
    }
}
