/*
 * Renders the stock name from the view's attributes as one light gray line at a scaled 10f size,
 * whatever the press state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class LongPressNameTextAttr(private val ctx: ETFDepthDiscountRatioView) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.lines(1)
        it.text(ctx.attr.stockName)
        it.fontSize(ctx.scaleWithGear3(10f))
        it.color(ctx.theme.lightGray)
    }
}
