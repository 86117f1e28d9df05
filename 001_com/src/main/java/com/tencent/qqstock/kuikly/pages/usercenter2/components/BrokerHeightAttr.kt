/*
 * Row styling: a fixed height of 34.5 through scaleForDensity, children laid out horizontally, and
 * overflow set to true.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerHeightAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(broker.scaleForDensity(34.5f))
        attr.flexDirectionRow()
        attr.overflow(true)
    }
}
