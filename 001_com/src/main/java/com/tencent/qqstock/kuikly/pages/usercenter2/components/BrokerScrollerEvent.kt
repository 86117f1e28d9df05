/*
 * Hooks the scroller's scroll event to BrokerOnScroll, which forwards each scroll to the broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollerEvent

class BrokerScrollerEvent(private val broker: UserCenterStockBroker2) : (ScrollerEvent) -> Unit {
    override fun invoke(event: ScrollerEvent) {
        event.scroll(BrokerOnScroll(broker))
    }
}
