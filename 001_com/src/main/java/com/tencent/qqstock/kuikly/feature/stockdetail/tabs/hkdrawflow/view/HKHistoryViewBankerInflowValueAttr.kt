/*
 * Shows ctx.bankerNetInflow as the text but picks the color from the separate field
 * ctx.bankerNetInflowRaw. The shown string and the color decision therefore come from two fields
 * that must stay in step. Font size is 16 units with medium weight.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.ChartUtils

/** 主力净流入数值属性（颜色随数值取涨跌色）{ "fontSize": 16, "fontWeight": medium, "marginLeft": 6 } */
internal class HKHistoryViewBankerInflowValueAttr(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.bankerNetInflow)
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeightMedium()
        // The raw value, not the formatted text, drives the color; the theme colors go in as
        // priceUp, priceDown, then midGray, so changing their order changes which color each value
        // gets.
        attr.color(
            ChartUtils.getValueColor(
                ctx.bankerNetInflowRaw,
                ctx.theme.priceUp,
                ctx.theme.priceDown,
                ctx.theme.midGray
            )
        )
        // Spacing goes through scaleForDensity while font sizes go through scaleLimitedGear5, so
        // the 6-unit gap and the text are scaled by different functions.
        attr.marginLeft(ctx.scaleForDensity(6f))
    }
}
