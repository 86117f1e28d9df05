/*
 * Styles the header's price label as 12-unit medium text with an 8-unit left gap and a color
 * chosen per queue.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class HeaderPriceTextAttr(private val ctx: Lv2DelegateQueueCardView) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr): Unit = p1.run {
        marginLeft(ctx.scaleForDensity(8f))
        // Text and color both come from card helpers that are given the same orderQueue value.
        text(ctx.getDelegateQueuePriceText(ctx.attr.orderQueue))
        fontSize(ctx.scaleForView(12f))
        color(ctx.getDelegateQueuePriceColor(ctx.attr.orderQueue))
        fontWeightMedium()
    }
}
