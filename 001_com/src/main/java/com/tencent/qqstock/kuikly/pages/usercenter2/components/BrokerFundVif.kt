/*
 * Body of the if branch: places the div built by BrokerFundDiv into the condition view, which then
 * adds its own if/else pair.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class BrokerFundVif(private val broker: UserCenterStockBroker2) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        (view as ViewContainer<*, *>).View(BrokerFundDiv(broker))
    }
}
