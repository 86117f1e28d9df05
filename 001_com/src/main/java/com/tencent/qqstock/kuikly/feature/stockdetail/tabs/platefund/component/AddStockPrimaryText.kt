/*
 * Styles a text view as the gray "+" mark of the add button, with font size and margin scaled
 * through the card view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AddStockPrimaryText(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text("+")
            fontSize(ctx.scaleLimitedGear5(14f))
            color(COLOR_ADD_STOCK_GRAY)
            // Gap before the label text that AddStockView adds right after this one.
            marginRight(ctx.scaleForDensity(4f))
        }
    }
}
