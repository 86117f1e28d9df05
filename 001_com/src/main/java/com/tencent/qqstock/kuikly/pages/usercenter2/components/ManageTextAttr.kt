/*
 * Styles the 管理 (Manage) label with the same density-scaled margins and scaleLimitedGear5 font
 * size as the Done label.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class ManageTextAttr(private val broker: UserCenterStockBroker2) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("管理")
        attr.marginLeft(broker.scaleForDensity(7.5f))
        attr.marginRight(broker.scaleForDensity(7.5f))
        attr.fontSize(broker.scaleLimitedGear5(14.0f))
        // Uses getTitleSubTextColor, where FinishTextAttr uses getFinishTextColor, so only the
        // colour separates the two label styles.
        attr.color(broker.getTitleSubTextColor())
    }
}
