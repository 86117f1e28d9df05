/*
 * Styles the small vertical side marker in the header, colored by order side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderIndicatorAttr(private val ctx: Lv2DelegateQueueCardView) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr): Unit = p1.run {
        // A 3-by-12 bar whose 1.5 corner radius is half its width, which gives it fully rounded
        // ends.
        width(ctx.scaleForDensity(3f))
        height(ctx.scaleForDensity(12f))
        // Solid priceUp for buy and priceDown for sell, the same hues the header tints at 0.1
        // alpha.
        backgroundColor(
            if (ctx.attr.isBuy) ctx.theme.priceUp else ctx.theme.priceDown
        )
        borderRadius(ctx.scaleForDensity(1.5f))
    }
}
