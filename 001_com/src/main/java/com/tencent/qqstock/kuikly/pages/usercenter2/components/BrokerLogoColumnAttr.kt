/*
 * Logo column styling used by BrokerLogoView: vertical stacking, centered cross-axis alignment,
 * width 40 and left margin 4, each through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商 logo 列样式
 */
internal class BrokerLogoColumnAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
        attr.width(broker.scaleForDensity(40f))
        attr.marginLeft(broker.scaleForDensity(4f))
    }
}
