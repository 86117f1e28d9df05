/*
 * Event builder that registers a click handler for one brokerInfo on the given DivEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class BrokerClickEvent(private val broker: UserCenterStockBroker, private val brokerInfo: JSONObject) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        // A new BrokerClickHandler is made on each invoke, holding the same broker and brokerInfo.
        event.click(BrokerClickHandler(broker, brokerInfo))
    }
}
