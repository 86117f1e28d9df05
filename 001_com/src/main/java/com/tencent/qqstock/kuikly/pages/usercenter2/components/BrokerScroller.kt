/*
 * Fills the broker scroller: it sets the scroller's attributes, then nests the rows view that lays
 * out the brokers and the add button.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

/**
 * Broker scroller shell holding the [BrokerRowsView] body.
 */
internal class BrokerScroller(
    private val broker: UserCenterStockBroker,
) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        // The attributes are applied before the body view is added.
        scroller.attr(
            BrokerScrollerAttr(
                broker = broker,
            ),
        )
        // Every row and the add-stocker button live inside this single child view.
        scroller.View(
            BrokerRowsView(
                broker = broker,
            ),
        )
    }
}
