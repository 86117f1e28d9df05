/*
 * Styles the long press date as one heavy gray line that stretches across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class LongPressDateTextAttr(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.alignSelfStretch()
        it.lines(1)
        // Shows "--" when there is no long press model or when its date is null.
        it.text(ctx.longPressTouchModel?.date ?: "--")
        it.fontSize(ctx.scaleWithGear3(10f))
        it.color(ctx.theme.heavyGray)
        it.fontWeightMedium()
    }
}
