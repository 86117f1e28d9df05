/*
 * Click handler for the empty-state row. It ignores the click details and calls the broker's
 * navigateToAddStocker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class BrokerEmptyViewClick(private val broker: UserCenterStockBroker) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        broker.navigateToAddStocker()
    }
}
