/*
 * Styles the section title with the text "我的券商账户" ("My brokerage accounts"). It has a left margin
 * of 15 and a font size of 16, both density-scaled, a font weight of 500 and the broker's
 * titleTextColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerTitleTextAttr(private val broker: UserCenterStockBroker) :
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("我的券商账户")
        attr.marginLeft(broker.scaleForDensity(15.0f))
        attr.fontSize(broker.scaleForDensity(16.0f))
        attr.fontWeight500()
        attr.color(broker.titleTextColor)
    }
}
