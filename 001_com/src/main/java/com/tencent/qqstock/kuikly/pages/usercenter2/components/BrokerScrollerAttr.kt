/*
 * Scroller styling: height 69 through scaleForDensity, flex 1 to fill the remaining space on its
 * parent's main axis, and horizontal content.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerScrollerAttr(private val broker: UserCenterStockBroker) : ((ScrollerAttr) -> Unit) {
    override fun invoke(attr: ScrollerAttr) {
        attr.height(broker.scaleForDensity(69f))
        attr.flex(1f)
        attr.flexDirectionRow()
    }
}
