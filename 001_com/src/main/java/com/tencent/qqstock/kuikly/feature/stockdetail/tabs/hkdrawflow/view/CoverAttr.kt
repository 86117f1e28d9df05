package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class CoverAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        // Aligned with the chart top computed from the last drawn canvasHeight.
        attr.top(ctx.dp(ctx.chartTop(ctx.canvasHeight)))
        // NaN leaves the opposite edge unset, so only one side is pinned, chosen by coverOnLeft.
        attr.left(if (ctx.coverOnLeft) ctx.dp(ctx.gridHMargin - ctx.gridLineWidth) else Float.NaN)
        attr.right(if (ctx.coverOnLeft) Float.NaN else ctx.dp(ctx.gridHMargin - ctx.gridLineWidth))
        attr.width(ctx.dp(130f))
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.coverBgColor)
        attr.paddingLeft(ctx.dp(8f))
        attr.paddingRight(ctx.dp(8f))
        attr.paddingTop(ctx.dp(6f))
        attr.paddingBottom(ctx.dp(6f))
        attr.borderRadius(ctx.dp(4f))
    }
}
