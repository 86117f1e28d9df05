/*
 * Callback for the broker click report. It only logs whether the report succeeded.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

object HSStockBrokerReportCallback : Function3<JSONObject, Boolean, String, Unit> {
    override fun invoke(event: JSONObject, success: Boolean, reason: String) {
        KLog.i("UserCenterMarketList", "requestReportBrokerClickRequest success: $success")
    }
}
