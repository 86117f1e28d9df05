/*
 * Adds a click listener to a broker row that passes the captured broker JSON to
 * ctx.brokerItemClick.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

/**
 * 券商 item 点击事件
 */
internal class BrokerItemEventHandler(
    private val ctx: UserCenterStockBroker2,
    private val broker: JSONObject
) : (DivEvent) -> Unit {
    override fun invoke(e: DivEvent) {
        e.click {
            ctx.brokerItemClick(broker)
        }
    }
}
