/*
 * Content of the empty-list conditional branch: adds one BrokerEmptyView row, shown only while
 * BrokerEmptyCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerEmptyVif(private val broker: UserCenterStockBroker) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(BrokerEmptyView(broker))
    }
}
