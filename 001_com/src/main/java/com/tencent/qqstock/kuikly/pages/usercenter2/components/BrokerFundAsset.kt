/*
 * Configures the no-asset card for the broker fund section, with attributes from BrokerFundAttr
 * and the navigation handler from BrokerFundAssetEvent, all sharing ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAsset

internal class BrokerFundAsset(
    private val ctx: UserCenterStockBroker2
): (NoAsset) -> Unit {
    override fun invoke(asset: NoAsset) {
        asset.attr(BrokerFundAttr(ctx))
        asset.event(BrokerFundAssetEvent(ctx))
    }
}
