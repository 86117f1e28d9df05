/*
 * Lays out the open-account button's container as a fixed-size column that centers its child
 * horizontally.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Column container that centers the open-account button.
 */
internal class BrokerOpenAccountAttr(
    private val broker: UserCenterStockBroker,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Margins are cleared on all sides, so the 98 by 69 box sits flush.
        attr.margin(broker.scaleForDensity(0f))
        attr.width(broker.scaleForDensity(98f))
        // The child image is 24 tall with a 24 top margin, which fills 48 of these 69 units and
        // leaves 21 below it.
        attr.height(broker.scaleForDensity(69f))
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
    }
}
