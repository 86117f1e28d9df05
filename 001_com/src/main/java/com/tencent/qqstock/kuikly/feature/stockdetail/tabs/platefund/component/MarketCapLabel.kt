/*
 * Styles the market cap label view with a new MarketCapLabelAttr bound to the card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 总市值标签。 */
internal class MarketCapLabel(private val card: PlateMoneyFlowHotStocksCardView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(MarketCapLabelAttr(card))
    }
}
