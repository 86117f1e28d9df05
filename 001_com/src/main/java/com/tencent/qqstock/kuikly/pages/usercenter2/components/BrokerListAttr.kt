/*
 * Container styling for the broker list: horizontal children with a top margin of 15 passed
 * through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 持有所有券商的列表 ui
 */
internal class BrokerListAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginTop(broker.scaleForDensity(15f))
    }
}
