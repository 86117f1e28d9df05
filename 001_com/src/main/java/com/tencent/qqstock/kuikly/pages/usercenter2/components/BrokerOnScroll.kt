/*
 * Scroll handler that passes each scroll event's parameters straight to the broker's onScroll.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollParams

class BrokerOnScroll(private val broker: UserCenterStockBroker2) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        broker.onScroll(it)
    }
}
