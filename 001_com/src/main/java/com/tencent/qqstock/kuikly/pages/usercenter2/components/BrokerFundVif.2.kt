/*
 * Body of a conditional directive that renders the broker fund section as a View built by
 * BrokerFundView.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerFundVif(
    private val ctx: UserCenterStockBroker2
): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(BrokerFundView(ctx))
    }
}
