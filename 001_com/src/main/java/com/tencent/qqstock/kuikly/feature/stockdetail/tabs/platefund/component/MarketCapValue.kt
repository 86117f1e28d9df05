/*
 * Styles the market cap value view with a new MarketCapValueAttr bound to the card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 总市值数值（灰色粗体）。 */
internal class MarketCapValue(private val card: PlateMoneyFlowHotStocksCardView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(MarketCapValueAttr(card))
    }
}
