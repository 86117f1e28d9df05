/*
 * Renders value1 from ctx.curViewModel as a bold, signed percentage at a scaled size of 13,
 * colored by its sign. When curData is missing, it shows a light-gray "--" placeholder instead.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ValueTextAttrBlock(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(13f))
        attr.fontWeight600()
        // A null curData always shows the placeholder, whatever value1 currently holds.
        if (ctx.curViewModel.curData == null) {
            attr.text("--")
            attr.color(ctx.theme.lightGray)
        } else {
            // A plus is prepended only for positive values, the same rule SubtitleTextAttrBlock
            // applies to value2.
            val sign = if (ctx.curViewModel.value1 > 0.0) "+" else ""
            val valueStr = ChartPage.formatValue(ctx.curViewModel.value1, 2) + "%"
            attr.text("${sign}${valueStr}")
            // Color follows value1's sign: above zero uses priceUp, below zero uses priceDown, and
            // exactly 0.0 uses priceFlat. For example, -0.8 gets priceDown and no added plus.
            if (ctx.curViewModel.value1 > 0.0) {
                attr.color(ctx.theme.priceUp)
            } else if (ctx.curViewModel.value1 < 0.0) {
                attr.color(ctx.theme.priceDown)
            } else {
                attr.color(ctx.theme.priceFlat)
            }
        }
    }
}
