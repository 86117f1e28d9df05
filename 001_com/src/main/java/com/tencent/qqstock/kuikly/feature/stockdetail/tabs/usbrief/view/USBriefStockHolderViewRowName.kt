package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class USBriefStockHolderViewRowName(
    private val item: HolderRowData,
    private val ctx: USBriefStockHolderView
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr {
            text(item.name)
            fontSize(ctx.scaleLimitedGear5(14f))
            color(ctx.theme.heavyGray)
            flex_2(2f)
            // Text is capped at two lines. The 18.2 line height is 1.3 times the 14 font size, and
            // both are scaled through scaleLimitedGear5.
            lines(2)
            lineHeight(ctx.scaleLimitedGear5(18.2f))
        }
    }
}
