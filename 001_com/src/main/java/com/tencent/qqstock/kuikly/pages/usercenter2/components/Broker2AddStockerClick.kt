/*
 * Click callback for the add-broker entry that ignores the click parameters and calls
 * ctx.navigateToAddStocker with "hs" and "card".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class Broker2AddStockerClick(
    private val ctx: UserCenterStockBroker2
): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.navigateToAddStocker("hs", "card")
    }
}
