/*
 * Styles the 完成 (Done) label with scaled side margins, a scaleLimitedGear5 font size and the
 * broker's finish colour.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class FinishTextAttr(private val broker: UserCenterStockBroker2) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("完成")
        // The left and right margins both use scaleForDensity(7.5f), so the text gets twice that
        // in horizontal space.
        attr.marginLeft(broker.scaleForDensity(7.5f))
        attr.marginRight(broker.scaleForDensity(7.5f))
        attr.fontSize(broker.scaleLimitedGear5(14.0f))
        attr.color(broker.getFinishTextColor())
    }
}
