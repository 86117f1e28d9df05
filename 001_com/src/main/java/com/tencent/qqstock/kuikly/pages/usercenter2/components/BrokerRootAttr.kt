/*
 * Styles the root div with a margin of 0 passed through scaleForDensity. It also calls
 * overflow(true) on the div.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerRootAttr(private val broker: UserCenterStockBroker) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.margin(broker.scaleForDensity(0.0f))
        attr.overflow(true)
    }
}
