/*
 * Styles the done label with the text "完成" ("Done"), a font size of 14 passed through
 * scaleForDensity, and the broker's titleTextColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerDoneTextAttr(private val broker: UserCenterStockBroker) :
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("完成")
        attr.fontSize(broker.scaleForDensity(14.0f))
        attr.color(broker.titleTextColor)
    }
}
