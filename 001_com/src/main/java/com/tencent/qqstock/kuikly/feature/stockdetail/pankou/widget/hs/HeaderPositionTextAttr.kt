/*
 * Styles the header's queue-position label as medium-weight, heavy-gray, 12-unit text with a
 * 4-unit left margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class HeaderPositionTextAttr(private val ctx: Lv2DelegateQueueCardView) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr): Unit = p1.run {
        marginLeft(ctx.scaleForDensity(4f))
        // The card builds this text from both the isBuy flag and orderQueue, so a change in either
        // one changes the label.
        text(ctx.getDelegateQueuePosText(ctx.attr.isBuy, ctx.attr.orderQueue))
        fontSize(ctx.scaleForView(12f))
        color(ctx.theme.heavyGray)
        fontWeightMedium()
    }
}
