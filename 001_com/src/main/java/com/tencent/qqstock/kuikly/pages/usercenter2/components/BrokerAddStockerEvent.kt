/*
 * Registers the add-stocker click handler on the outer div's events.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class BrokerAddStockerEvent(
    private val broker: UserCenterStockBroker,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        // A fresh handler object is created on each call and holds only the broker.
        event.click(BrokerAddStockerClick(broker))
    }
}
