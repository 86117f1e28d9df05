/*
 * Styles the range label that follows the price in the second row, with its text and color taken
 * from the cell's attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RangeTextAttr(
    private val ctx: TipsItemCellView,
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text(ctx.attr.getRangeText())
        textAttr.fontSize(ctx.scaleLimitedGear5(14f))
        textAttr.fontWeightSemiBold()
        textAttr.color(ctx.attr.getRangeColor())
        // The 8-unit left margin, scaled for density, is the gap that separates this label from
        // the price text before it.
        textAttr.marginLeft(ctx.scaleForDensity(8f))
    }
}
