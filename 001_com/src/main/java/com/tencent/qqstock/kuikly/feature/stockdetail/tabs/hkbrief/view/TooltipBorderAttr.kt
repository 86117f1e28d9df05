/*
 * Styles the tooltip box as a fixed-width, absolutely positioned panel at the chart's top, placed
 * on the side opposite the long-press point.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

private class TooltipBorderAttr(private val ctx: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.zIndex(100, false)
        // Keep this 130 in step with the 130 in the left offset below.
        attr.width(ctx.scaleIntForDensity(130))
        attr.positionAbsolute()
        attr.top(0f)
        // With a scale of 1 and a canvas width of 300, a press at x 100 gives left 170, the right
        // edge. A press at x 200 gives left 0.
        attr.left(
            if (ctx.longPressXPos < ctx.chartCanvasWidth / 2)
                ctx.chartCanvasWidth - ctx.scaleIntForDensity(130)
            else 0f
        )
        attr.padding(ctx.scaleIntForDensity(8))
        attr.borderRadius(ctx.scaleIntForDensity(4))
        attr.border(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, ctx.theme.lightDivider))
        attr.backgroundColor(ctx.theme.shadow8)
    }
}
