/*
 * Styles a thin vertical divider, 0.5 wide by 14 tall before density scaling, filled with the
 * broker's divider colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class OpenDividerAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(broker.scaleForDensity(0.5f))
        attr.height(broker.scaleForDensity(14.0f))
        attr.backgroundColor(broker.getDividerColor())
    }
}
