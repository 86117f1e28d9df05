/*
 * Assigns a new handler object, each bound to the same page, to every event slot of the stock
 * broker view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2Event

/**
 * Binds the four stock broker event handlers.
 */
internal class StockBroker2EventBlock(private val ctx: UserCenter2) : (UserCenterStockBroker2Event) -> Unit {
    override fun invoke(stockBroker2Event: UserCenterStockBroker2Event) {
        stockBroker2Event.onLoadBrokerRendered = BrokerRenderedCallback(ctx)
        stockBroker2Event.onAddStockBrokerTapped = AddStockBrokerCallback(ctx)
        stockBroker2Event.onKaihuTapped = KaihuCallback(ctx)
        // onToogleHideProfit keeps the view's own spelling, and its handler reads the
        // profitShowFlag boolean from the payload.
        stockBroker2Event.onToogleHideProfit = ToggleHideProfitCallback(ctx)
    }
}
