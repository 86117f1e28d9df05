/*
 * Builds the add-broker entry: it registers the click handler on the outer div, then nests an
 * inner View whose content comes from BrokerAddStockerContent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class Broker2AddStockerView(
    private val ctx: UserCenterStockBroker2
): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.event(Broker2AddStockerEvent(ctx))
        view.View(BrokerAddStockerContent(ctx))
    }
}
