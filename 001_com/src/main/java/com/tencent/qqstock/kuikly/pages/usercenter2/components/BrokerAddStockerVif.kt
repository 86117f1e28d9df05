/*
 * Body of a conditional directive that renders the add-broker entry as a View built by
 * Broker2AddStockerView, sharing ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerAddStockerVif(
    private val ctx: UserCenterStockBroker2
): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(Broker2AddStockerView(ctx))
    }
}
