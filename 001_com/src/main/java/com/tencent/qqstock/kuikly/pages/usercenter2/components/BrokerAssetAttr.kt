/*
 * Sizes and spaces the broker asset box: width and height come straight from the given pair, and
 * the margins are density-scaled.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class BrokerAssetAttr(
    private val assetSize: Pair<Float, Float>,
    private val broker: UserCenterStockBroker2
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(assetSize.first)
        attr.height(assetSize.second)
        // Top margin is 11 and right margin is 4 before scaling.
        attr.marginTop(broker.scaleForDensity(11f))
        attr.marginRight(broker.scaleForDensity(4f))
    }
}
