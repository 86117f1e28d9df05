/*
 * Label attributes for the fixed text 日期. The font size is 10 passed through scaleLimitedGear5,
 * the color is the theme's light gray, and flex 1 lets the label take the row's free width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class UsBriefTooltipDateText(
    private val ctx: USBriefStockHolderView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("日期")
        attr.fontSize(ctx.scaleLimitedGear5(10f))
        attr.color(ctx.theme.lightGray)
        attr.flex(1f)
    }
}
