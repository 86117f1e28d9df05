/*
 * Shows the card's formatted market cap in bold text at scaled size 16.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 总市值数值的文本属性。 */
internal class MarketCapValueAttr(private val card: PlateMoneyFlowHotStocksCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(card.formatMarketCap())
        it.fontSize(card.scaleLimitedGear5(16f))
        it.fontWeightBold()
        // Takes heavyGray from the card's theme rather than from a card method, as the inflow
        // value does.
        it.color(card.theme.heavyGray)
    }
}
