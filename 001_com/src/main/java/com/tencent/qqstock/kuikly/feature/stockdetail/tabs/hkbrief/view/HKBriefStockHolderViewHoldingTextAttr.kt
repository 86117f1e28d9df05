/*
 * Styles the holding-ratio label with fixed text, a font size of scaleLimitedGear5(10f) with ctx
 * as receiver, and the theme's light-gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefStockHolderViewHoldingTextAttr(private val ctx: HKBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("持股比例")
        ctx.run {
            attr.fontSize(scaleLimitedGear5(10f))
        }
        attr.color(ctx.theme.lightGray)
    }
}
