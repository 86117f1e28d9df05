/*
 * Styles the manage label the same way as the done label, but with the text "管理" ("Manage"). It
 * uses a density-scaled font size of 14 and the broker's titleTextColor.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerManageTextAttr(private val broker: UserCenterStockBroker) :
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("管理")
        attr.fontSize(broker.scaleForDensity(14.0f))
        attr.color(broker.titleTextColor)
    }
}
