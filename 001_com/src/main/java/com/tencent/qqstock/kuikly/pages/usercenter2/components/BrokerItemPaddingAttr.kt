/*
 * Lays a broker item's children in a row with density-scaled horizontal padding, 12 on the left
 * and 8 on the right.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class BrokerItemPaddingAttr(private val broker: UserCenterStockBroker2) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.paddingLeft(broker.scaleForDensity(12f))
        attr.paddingRight(broker.scaleForDensity(8f))
    }
}
