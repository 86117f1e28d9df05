/*
 * Styles the title column with a density-scaled top margin of 16. Children stack vertically, are
 * centred along the column and are aligned to its leading edge.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerTitleColumnAttr(private val broker: UserCenterStockBroker) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(broker.scaleForDensity(16.0f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.alignItemsFlexStart()
    }
}
