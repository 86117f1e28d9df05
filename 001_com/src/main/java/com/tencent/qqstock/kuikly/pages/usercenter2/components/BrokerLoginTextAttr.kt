/*
 * Styles the login prompt text with a fixed label, a 14-unit font and a 2-unit right margin, both
 * scaled for density, coloured with the broker's description text colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerLoginTextAttr(private val broker: UserCenterStockBroker) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            text("登录账户")
            marginRight(broker.scaleForDensity(2.0f))
            fontSize(broker.scaleForDensity(14.0f))
            color(broker.descTextColor)
        }
    }
}
