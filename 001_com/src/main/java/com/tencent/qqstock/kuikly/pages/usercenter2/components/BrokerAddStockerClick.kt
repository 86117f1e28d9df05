/*
 * Handles a tap on the add-stocker button by calling the broker's navigation to the add-stocker
 * page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * Add-stocker button press forwards to [UserCenterStockBroker.navigateToAddStocker].
 */
internal class BrokerAddStockerClick(
    private val broker: UserCenterStockBroker,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // The click parameters are ignored, so every tap navigates the same way.
        broker.navigateToAddStocker()
    }
}
