/*
 * Styles the bold plus sign inside the add-stock button.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** “+”号文本属性。 */
internal class AddStockPlusTextAttr(private val card: PlateMoneyFlowHotStocksCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("+")
        it.fontSize(card.scaleLimitedGear5(11f))
        it.fontWeightBold()
        // Same color as the button border, so sign and outline match.
        it.color(COLOR_ADD_STOCK_BLUE)
    }
}
