/*
 * Styles the chart title with a fixed label, medium font weight and the theme's heavy-gray colour,
 * at a base size of 16 scaled through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TitleTextAttr(private val ctx: HKTrendView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("今日资金趋势")
        attr.fontSize(ctx.scaleLimitedGear5(16f))
        attr.fontWeightMedium()
        attr.color(ctx.theme.heavyGray)
    }
}
