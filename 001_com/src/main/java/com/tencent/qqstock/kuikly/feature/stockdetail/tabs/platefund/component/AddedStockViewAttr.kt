/*
 * Lays out the already-added button as a centered row pill with a solid border colored by
 * ctx.addedColor().
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 已添加按钮：圆角13dp + 边框1dp，宽65 高26。 */
internal class AddedStockViewAttr(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Row direction combined with both centering calls keeps the single label in the middle of
        // the box.
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.width(ctx.scaleForDensity(65f))
        attr.height(ctx.scaleForDensity(26f))
        // The radius is half the 26 height, so both short ends become full semicircles.
        attr.borderRadius(ctx.scaleForDensity(13f))
        attr.border(Border(ctx.scaleForDensity(1f), BorderStyle.SOLID, ctx.addedColor()))
    }
}
