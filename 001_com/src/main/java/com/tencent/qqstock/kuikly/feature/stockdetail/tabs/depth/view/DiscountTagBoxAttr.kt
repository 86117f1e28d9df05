/*
 * Places and styles the discount tag box absolutely over the chart, using the last point's y
 * position, the canvas height and the theme colors from the shared ETFDepthDiscountRatioView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr

internal class DiscountTagBoxAttr(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.zIndex(10, false)
        it.positionAbsolute()
        it.right(1f)
        // Below the last point in the upper half of the canvas, above it otherwise
        it.top(
            if (ctx.canvasLastPointYPos < ctx.canvasHeight / 2f) {
                ctx.canvasLastPointYPos + 8f
            } else {
                ctx.canvasLastPointYPos - 23f - 8f
            }
        )
        it.paddingTop(1f)
        it.paddingBottom(1f)
        it.paddingLeft(2f)
        it.paddingRight(2f)
        it.borderRadius(2f)
        it.touchEnable(false)
        it.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.orange))
        it.backgroundColor(ctx.theme.contentLayer)
    }
}
