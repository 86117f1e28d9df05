/*
 * Styles the floating cover shown over the chart as a padded, rounded, 130-wide column on
 * coverBgColor, placed absolutely so that its top meets the chart top.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CoverAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(ctx.scaleForDensity(ctx.chartTop(ctx.canvasHeight)))
        // Only one horizontal edge is set and the other gets NaN, so the cover docks to the left
        // or right side according to coverOnLeft. The inset is gridHMargin minus gridLineWidth.
        attr.left(if (ctx.coverOnLeft) ctx.scaleForDensity(ctx.gridHMargin - ctx.gridLineWidth) else Float.NaN)
        attr.right(if (ctx.coverOnLeft) Float.NaN else ctx.scaleForDensity(ctx.gridHMargin - ctx.gridLineWidth))
        attr.width(ctx.scaleForDensity(130f))
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.coverBgColor)
        attr.paddingLeft(ctx.scaleForDensity(8f))
        attr.paddingRight(ctx.scaleForDensity(8f))
        attr.paddingTop(ctx.scaleForDensity(6f))
        attr.paddingBottom(ctx.scaleForDensity(6f))
        attr.borderRadius(ctx.scaleForDensity(4f))
    }
}
