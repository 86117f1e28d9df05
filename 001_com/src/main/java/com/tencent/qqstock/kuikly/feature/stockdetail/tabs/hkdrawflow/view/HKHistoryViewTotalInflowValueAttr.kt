/*
 * Shows ctx.totalNetInflow as the text in a 16-unit medium font. The color comes from
 * ctx.totalNetInflowRaw, so the formatted text and the numeric field must describe the same
 * amount. It mirrors the banker value styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.ChartUtils

/** 总净流入数值属性（颜色随数值取涨跌色）{ "fontSize": 16, "fontWeight": medium, "marginLeft": 6 } */
internal class HKHistoryViewTotalInflowValueAttr(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.totalNetInflow)
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeightMedium()
        // The raw number alone selects among priceUp, priceDown and midGray, which are passed in
        // that order; the formatted string plays no part in the color.
        attr.color(
            ChartUtils.getValueColor(
                ctx.totalNetInflowRaw,
                ctx.theme.priceUp,
                ctx.theme.priceDown,
                ctx.theme.midGray
            )
        )
        // The 6-unit left margin, scaled by density, separates the value from its caption on the
        // left.
        attr.marginLeft(ctx.scaleForDensity(6f))
    }
}
