/*
 * Name column styling: children stacked vertically and aligned to the start edge, with a height of
 * 36.5 through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerNameColumnAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
        attr.height(broker.scaleForDensity(36.5f))
    }
}
