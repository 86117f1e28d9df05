/*
 * Styles a broker name label: text from brokerInfo's name field, font size 14 in an 18.5-high
 * line, 6.5 left margin, and the broker's titleTextColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Takes brokerInfo before broker, as StockBrokerNameText does, unlike the other two-argument
 * classes here.
 */
internal class BrokerNameTextAttr(private val brokerInfo: JSONObject, private val broker: UserCenterStockBroker) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text(brokerInfo.optString("name", ""))
        attr.marginLeft(broker.scaleForDensity(6.5f))
        attr.height(broker.scaleForDensity(18.5f))
        attr.fontSize(broker.scaleForDensity(14f))
        attr.color(broker.titleTextColor)
    }
}
