/*
 * Fills the inner div of the add-broker entry: it applies the row layout from
 * Broker2AddStockerAttr, then appends the icon that Broker2AddStockerImage configures.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class BrokerAddStockerContent(
    private val ctx: UserCenterStockBroker2
): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(Broker2AddStockerAttr(ctx))
        view.addImage(Broker2AddStockerImage(ctx))
    }
}
