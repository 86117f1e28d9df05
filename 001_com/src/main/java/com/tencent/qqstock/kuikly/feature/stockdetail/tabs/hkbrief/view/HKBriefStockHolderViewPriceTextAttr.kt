/*
 * Styles the price label with fixed text, a font size of scaleLimitedGear5(10f) and the theme's
 * light-gray color, matching the holding-ratio label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefStockHolderViewPriceTextAttr(private val ctx: HKBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("价格")
        ctx.run {
            attr.fontSize(scaleLimitedGear5(10f))
        }
        attr.color(ctx.theme.lightGray)
    }
}
