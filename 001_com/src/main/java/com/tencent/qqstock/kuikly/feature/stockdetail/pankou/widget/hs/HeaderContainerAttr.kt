/*
 * Lays out the header bar as a horizontal row that stretches across its parent and centers its
 * children vertically. Padding, margin and corner radius are all scaled for density, and the
 * background is tinted by order side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * 顶部标题栏：内边距 + 圆角 4，买单/卖单使用不同的浅色背景。
 */
private class HeaderContainerAttr(private val ctx: Lv2DelegateQueueCardView) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr): Unit = p1.run {
        alignSelfStretch()
        flexDirectionRow()
        alignItemsCenter()
        // Leaves 4 scaled units between the header and whatever follows it.
        marginBottom(ctx.scaleForDensity(4f))
        paddingLeft(ctx.scaleForDensity(7f))
        paddingRight(ctx.scaleForDensity(7f))
        paddingTop(ctx.scaleForDensity(6f))
        paddingBottom(ctx.scaleForDensity(6f))
        // Buy uses priceUp and sell uses priceDown, each at 0.1 alpha so the tint stays faint
        // behind the header text.
        backgroundColor(
            if (ctx.attr.isBuy) withAlpha(ctx.theme.priceUp, 0.1)
            else withAlpha(ctx.theme.priceDown, 0.1)
        )
        borderRadius(ctx.scaleForDensity(4f))
    }
}
