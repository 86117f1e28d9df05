/*
 * Content of the bound-broker conditional branch: adds a single child view built by
 * BrokerBindingView for the same broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerBindingVif(private val broker: UserCenterStockBroker) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(BrokerBindingView(broker))
    }
}
