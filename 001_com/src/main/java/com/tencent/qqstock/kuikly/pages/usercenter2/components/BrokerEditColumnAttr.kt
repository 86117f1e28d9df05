/*
 * Styles the edit column. Its top margin is 18, its right margin 15 and its width 80, each passed
 * through scaleForDensity. Children stack vertically, are centred along the column and are aligned
 * to its trailing edge.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerEditColumnAttr(private val broker: UserCenterStockBroker) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(broker.scaleForDensity(18.0f))
        attr.marginRight(broker.scaleForDensity(15.0f))
        attr.width(broker.scaleForDensity(80.0f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.alignItemsFlexEnd()
    }
}
