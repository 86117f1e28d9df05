/*
 * Sets the card's onNavigateTo to BrokerFundNavigate, so navigating from the card always goes to
 * ctx.navigateToBrokerFundHome.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAssetEvent

internal class BrokerFundAssetEvent(
    private val ctx: UserCenterStockBroker2
): (NoAssetEvent) -> Unit {
    override fun invoke(event: NoAssetEvent) {
        event.onNavigateTo = BrokerFundNavigate(ctx)
    }
}
