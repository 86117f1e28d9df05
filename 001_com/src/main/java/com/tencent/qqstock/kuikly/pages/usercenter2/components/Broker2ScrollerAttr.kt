/*
 * Configures a horizontal scroller's attributes from the broker component, reading its density
 * scaling and scroll-indicator setting.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class Broker2ScrollerAttr(private val broker: UserCenterStockBroker2) : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        // The 120 passes through the broker's density scaling before use.
        attr.height(broker.scaleForDensity(120f))
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.showScrollerIndicator(broker.attr.showsScrollIndicator)
    }
}
