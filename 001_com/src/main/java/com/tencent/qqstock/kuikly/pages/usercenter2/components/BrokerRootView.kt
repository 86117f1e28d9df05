/*
 * Builds the root of the broker section. It applies root styling, adds the fixed children, then
 * adds two conditional branches: the bound-broker content and the empty-state row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class BrokerRootView(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerRootAttr(broker))
            View(BrokerRootChildren(broker))
            vif(BrokerRootCondition(broker), BrokerBindingVif(broker))
            // Renders the empty-state row only while the bound list has zero entries.
            vif(BrokerEmptyCondition(broker), BrokerEmptyVif(broker))
        }
    }
}
