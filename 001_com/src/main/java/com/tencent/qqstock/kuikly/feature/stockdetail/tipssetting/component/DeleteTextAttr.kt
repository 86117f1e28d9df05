/*
 * Styles the fixed delete label that TopRowView adds last in a tip cell's top row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class DeleteTextAttr(
    private val ctx: TipsItemCellView,
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        // The label text is fixed here and does not come from the cell's attr, unlike the price
        // and range texts.
        textAttr.text("删除")
        textAttr.fontSize(ctx.scaleLimitedGear5(14f))
        // Colored with the theme's primary color, and offset from the edit label by a 16-unit left
        // margin scaled for density.
        textAttr.color(ctx.theme.primary)
        textAttr.marginLeft(ctx.scaleForDensity(16f))
    }
}
