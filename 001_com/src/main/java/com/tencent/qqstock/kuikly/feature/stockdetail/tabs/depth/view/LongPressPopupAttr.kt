/*
 * Lays out the long press popup as an absolutely placed box at the top of the canvas that ignores
 * touches, drawn with zIndex 100, above the discount tag's 10.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class LongPressPopupAttr(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.zIndex(100, false)
        it.width(ctx.scaleLimitedGear3(140f))
        it.padding(8f)
        it.borderRadius(4f)
        it.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightDivider))
        it.backgroundColor(ctx.theme.shadow8)
        it.positionAbsolute()
        it.touchEnable(false)
        it.top(0f)
        // Keep the popup on the side opposite to the pressed point
        it.left(
            if (ctx.longPressXPos < ctx.canvasWidth / 2) {
                ctx.canvasWidth - ctx.scaleLimitedGear3(140f)
            } else {
                0f
            }
        )
    }
}
