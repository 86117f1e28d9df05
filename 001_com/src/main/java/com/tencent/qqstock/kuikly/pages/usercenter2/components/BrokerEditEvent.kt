/*
 * Event builder that attaches a BrokerEditClickHandler to the div's click, so each tap calls
 * broker.changeEditStatus.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class BrokerEditEvent(private val broker: UserCenterStockBroker) :
    Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(BrokerEditClickHandler(broker))
    }
}
