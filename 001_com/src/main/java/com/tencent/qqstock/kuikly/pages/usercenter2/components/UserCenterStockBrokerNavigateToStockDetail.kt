/*
 * Logs the outcome of a delete-broker confirmation dialog, recording the broker's name when the
 * user confirms.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Handles the result of the delete-broker confirmation dialog.
 */
internal class UserCenterStockBrokerNavigateToStockDetail(
    private val broker: JSONObject
) : (JSONObject?) -> Unit {
    override fun invoke(dataJson: JSONObject?) {
        // A null payload or a missing key becomes an empty string, which falls into the cancel
        // branch.
        val result = dataJson?.optString("result", "") ?: ""
        if (result == "right") {
            KLog.i("UserCenterStockBroker", "User confirmed delete broker: ${broker.optString("name")}")
        } else {
            KLog.i("UserCenterStockBroker", "User cancelled delete")
        }
    }
}
