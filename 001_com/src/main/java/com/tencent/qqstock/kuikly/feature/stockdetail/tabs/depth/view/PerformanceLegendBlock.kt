/*
 * Builds the performance legend row by applying PerformanceLegendAttr, then adding an entry with
 * ctx.fundName coloured by TradingColor.stockColor from ctx.chgRate, then LegendSpacerBlock, then
 * a fixed 沪深300 (000300) entry in ctx.bmColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.legend.addLegend

internal class PerformanceLegendBlock(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PerformanceLegendAttr(ctx))
        it.addLegend {
            text(ctx.fundName).color(TradingColor.stockColor(ctx.chgRate))
        }
        it.View(LegendSpacerBlock)
        it.addLegend {
            text("沪深300 (000300)").color(ctx.bmColor)
        }
    }
}
