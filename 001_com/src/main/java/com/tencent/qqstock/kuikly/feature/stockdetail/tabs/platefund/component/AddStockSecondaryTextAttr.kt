/*
 * Sets the blue "自选" label of the add button, with font size and left margin scaled through the
 * card view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AddStockSecondaryTextAttr(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("自选")
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(COLOR_ADD_STOCK_BLUE)
        // Together with the plus mark's right margin of 4, this puts the two texts 8 scaled units
        // apart.
        attr.marginLeft(ctx.scaleForDensity(4f))
    }
}
