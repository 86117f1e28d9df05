/*
 * Sizes the add-stocker button's container and centers its contents in both directions, scaling
 * every length with the broker's density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Layout of the container holding the add-stocker button.
 */
internal class BrokerAddStockerAttr(
    private val broker: UserCenterStockBroker,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The 35 width matches the 35 by 35 image, while the taller 40 height leaves room that the
        // centering below splits evenly.
        attr.height(broker.scaleForDensity(40f))
        attr.width(broker.scaleForDensity(35f))
        attr.marginLeft(broker.scaleForDensity(5f))
        attr.marginRight(broker.scaleForDensity(20f))

        // 居中布局样式
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
