/*
 * Row styling: height 40 through scaleForDensity, children laid out horizontally and centered on
 * both main and cross axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商行样式
 */
internal class BrokerRowAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(broker.scaleForDensity(40f))
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
