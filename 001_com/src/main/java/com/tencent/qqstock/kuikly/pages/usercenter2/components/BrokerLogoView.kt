/*
 * Builds one logo column: styles the DivView with BrokerLogoColumnAttr, then adds a child image
 * that StockBrokerLogoImage configures from the same broker and brokerInfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 券商 logo 列
 */
internal class BrokerLogoView(private val broker: UserCenterStockBroker, private val brokerInfo: JSONObject) : ((DivView) -> Unit) {
    override fun invoke(it: DivView) {
        it.attr(BrokerLogoColumnAttr(broker))

        // 显示券商的logo
        it.addImage(StockBrokerLogoImage(broker, brokerInfo))
    }
}
