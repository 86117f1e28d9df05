/*
 * Registers a click listener on the div that forwards to the broker's fund click handler through
 * BrokerFundClick.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

class BrokerFundEvent(private val broker: UserCenterStockBroker2) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BrokerFundClick(broker))
    }
}
