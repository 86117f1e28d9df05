/*
 * Attaches BrokerEmptyViewClick as the click handler, so tapping the empty-state row triggers the
 * broker's navigation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class BrokerEmptyViewEvent(private val broker: UserCenterStockBroker) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BrokerEmptyViewClick(broker))
    }
}
