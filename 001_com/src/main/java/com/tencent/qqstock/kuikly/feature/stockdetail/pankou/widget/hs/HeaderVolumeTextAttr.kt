/*
 * Styles the header's volume label: its text comes from the card's orderQueue helper, and it is
 * 12-unit, medium-weight, heavy-gray text with no margin of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class HeaderVolumeTextAttr(private val ctx: Lv2DelegateQueueCardView) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr): Unit = p1.run {
        text(ctx.getDelegateQueueVolumeText(ctx.attr.orderQueue))
        fontSize(ctx.scaleForView(12f))
        color(ctx.theme.heavyGray)
        fontWeightMedium()
    }
}
