/*
 * Body of the else branch: places a single div built by BrokerFundElseDiv into the condition view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class BrokerFundVelse(private val broker: UserCenterStockBroker2) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        (view as ViewContainer<*, *>).View(BrokerFundElseDiv(broker))
    }
}
