/*
 * Navigation callback that ignores its string argument and calls ctx.navigateToBrokerFundHome.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class BrokerFundNavigate(
    private val ctx: UserCenterStockBroker2
): (String) -> Unit {
    override fun invoke(it: String) {
        ctx.navigateToBrokerFundHome()
    }
}
