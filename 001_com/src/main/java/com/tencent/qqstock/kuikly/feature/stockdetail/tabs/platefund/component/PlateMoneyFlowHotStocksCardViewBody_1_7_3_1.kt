/*
 * Styles the stock-code text: content from the card's stock item, a 16-unit font scaled by
 * scaleLimitedGear5, and a fixed code color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_7_3_1(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // A null stock item or a null code shows empty text instead of failing.
        it.text(ctx.attr.stockItem?.stock_code ?: "")
        it.fontSize(ctx.scaleLimitedGear5(16F))
        it.color(COLOR_STOCK_CODE)
    }
}
