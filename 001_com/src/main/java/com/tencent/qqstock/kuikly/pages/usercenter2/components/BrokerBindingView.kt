/*
 * Builds the bound-broker container. It takes its styling and event handler from the broker, then
 * renders one of two child blocks depending on a broker condition.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class BrokerBindingView(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerBindingAttr(broker))
            event(BrokerBindingEvent(broker))
            vif(BrokerBindingCondition(broker), BrokerBindingTrueBlock(broker))
            // This velse follows the vif directly, so its block renders only when the condition
            // above is false.
            velse(BrokerBindingFalseBlock(broker))
        }
    }
}
