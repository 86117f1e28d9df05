/*
 * Fills a ConditionView branch with one View built by FinishContainerView, passing the same broker
 * through.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class FinishConditionView(private val broker: UserCenterStockBroker2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(FinishContainerView(broker))
    }
}
