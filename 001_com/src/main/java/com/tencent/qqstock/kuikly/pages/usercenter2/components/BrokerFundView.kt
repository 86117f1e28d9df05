/*
 * Builds the broker fund section in a div: it attaches BrokerFrameEvent to the div's events, then
 * adds a no-asset card that BrokerFundAsset configures.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.noAsset

internal class BrokerFundView(
    private val ctx: UserCenterStockBroker2
): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.event(BrokerFrameEvent(ctx))
        view.noAsset(BrokerFundAsset(ctx))
    }
}
