/*
 * Click callback, registered on a div by BrokerEditEvent, that ignores the click parameters and
 * only calls broker.changeEditStatus.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class BrokerEditClickHandler(private val broker: UserCenterStockBroker) :
    Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        broker.changeEditStatus()
    }
}
