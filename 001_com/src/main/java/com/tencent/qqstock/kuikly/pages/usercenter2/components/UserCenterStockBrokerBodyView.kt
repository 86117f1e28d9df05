/*
 * Builds the broker section body on a DivView by applying attributes and events from the broker,
 * adding a child Div, then choosing between two blocks based on the broker's list and loading
 * state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Div
import com.tencent.kuikly.core.views.DivView

/**
 * Body of the stock broker component.
 */
internal class UserCenterStockBrokerBodyView(
    private val broker: UserCenterStockBroker
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(UserCenterStockBrokerBodyAttr(broker))
        view.event(UserCenterStockBrokerBodyEvent(broker))

        view.Div(UserCenterStockBrokerBodyDiv(broker))

        // While the list is empty and loading is still in progress, neither block is shown.
        view.vif({ broker.brokerList.size > 0 }, UserCenterStockBrokerBodyBlock1(broker))
        view.vif({ broker.brokerList.size == 0 && !broker.isLoading }, UserCenterStockBrokerBodyBlock2(broker))
    }
}
