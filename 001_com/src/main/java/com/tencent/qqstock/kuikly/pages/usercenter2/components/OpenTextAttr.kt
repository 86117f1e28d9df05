/*
 * Styles the 立即开户 (open account now) label, matching ManageTextAttr in font size and colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class OpenTextAttr(private val broker: UserCenterStockBroker2) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("立即开户")
        // Both margins use scaleForDensity(7.5f), giving the same horizontal spacing as the Manage
        // and Done labels.
        attr.marginLeft(broker.scaleForDensity(7.5f))
        attr.marginRight(broker.scaleForDensity(7.5f))
        attr.fontSize(broker.scaleLimitedGear5(14.0f))
        attr.color(broker.getTitleSubTextColor())
    }
}
