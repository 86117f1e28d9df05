/*
 * Styles the price label from the cell's attr. Both the text and its color come from attr getters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PriceTextAttr(
    private val ctx: TipsItemCellView,
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text(ctx.attr.getPriceText())
        // Semibold 14-unit font sized through scaleLimitedGear5, the same size as the range text
        // beside it.
        textAttr.fontSize(ctx.scaleLimitedGear5(14f))
        textAttr.fontWeightSemiBold()
        textAttr.color(ctx.attr.getPriceColor())
    }
}
