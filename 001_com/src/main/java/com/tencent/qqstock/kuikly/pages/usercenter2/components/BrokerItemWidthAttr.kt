/*
 * Sets a DivAttr's width to broker.itemWidth(), read anew each time invoke runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 券商 item 宽度
 */
internal class BrokerItemWidthAttr(private val broker: UserCenterStockBroker) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(broker.itemWidth())
    }
}
