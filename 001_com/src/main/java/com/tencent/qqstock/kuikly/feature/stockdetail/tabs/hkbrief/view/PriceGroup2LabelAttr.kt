/*
 * Styles the 价格 label text. The 12 font size goes through the holder's scaleLimitedGear5 helper,
 * while the 6f left margin is applied unscaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PriceGroup2LabelAttr(
    private val holder: HKBriefStockHolderView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("价格")
        attr.fontSize(holder.scaleLimitedGear5(12f))
        attr.color(holder.theme.midGray)
        attr.marginLeft(6f)
    }
}
