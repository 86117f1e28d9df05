/*
 * Reports an open action for one broker: builds query parameters from the broker's dealer code,
 * gets the network module from ctx.pager and sends the request with ReportOpenCallback as
 * completion.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.module.TPNetworkModule

internal class ReportOpenRequestHandler(
    private val brokerItem: BrokerItemModel,
    private val ctx: BrokerSelectActionSheetView,
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        val reportOpenParam = JSONObject()
        reportOpenParam.put("dealer_code", brokerItem.dealer_code)
        // The action is the fixed number 1 for every broker.
        reportOpenParam.put("action", 1)
        reportOpenParam.put("access_channel", "Oxf67p00p4008")
        // The as cast throws if the module registered under this name is not a TPNetworkModule.
        val tpNetworkModule = ctx.pager.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule
        // the query is the report; no body or headers, the remaining parameters keep their defaults
        tpNetworkModule.httpRequest(
            "https://broker.example/cgi-bin/zt_setdefaultqs.fcgi",
            false,
            reportOpenParam,
            null,
            null,
        ) { data, success, message ->
            ReportOpenCallback(data, success, message)
        }
    }
}
