/*
 * Styles the 持股比例 text like PriceGroup2LabelAttr: a 12 font scaled through scaleLimitedGear5, the
 * theme's midGray colour and an unscaled 6f left margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PriceLabelAttr(
    private val holder: HKBriefStockHolderView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("持股比例")
        attr.fontSize(holder.scaleLimitedGear5(12f))
        attr.color(holder.theme.midGray)
        attr.marginLeft(6f)
    }
}
