/*
 * Event builder that attaches a BrokerBlankClickHandler to the div's click, so each click calls
 * broker.blankClick.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class BrokerRootEvent(private val broker: UserCenterStockBroker) :
    Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(BrokerBlankClickHandler(broker))
    }
}
