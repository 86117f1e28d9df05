/*
 * Configures one stock broker view in three steps, each done by a helper bound to the same page:
 * attributes first, then event handlers, then the reference capture.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2

/**
 * Sets up the stock broker view: attributes, events and reference.
 */
internal class StockBroker2Block(private val ctx: UserCenter2) : (UserCenterStockBroker2) -> Unit {
    override fun invoke(stickyBroker: UserCenterStockBroker2) {
        stickyBroker.attr(StockBroker2AttrBlock(ctx))
        stickyBroker.event(StockBroker2EventBlock(ctx))
        with(stickyBroker) { ref(StockBroker2RefCallback(ctx)) }
    }
}
