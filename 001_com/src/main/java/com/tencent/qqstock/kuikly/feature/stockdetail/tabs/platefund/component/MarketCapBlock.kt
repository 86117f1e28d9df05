/*
 * Builds the total market cap column: container style, then the label text, then the value text,
 * each from a new attr object bound to the card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 总市值列（标题 + 数值）。 */
internal class MarketCapBlock(private val card: PlateMoneyFlowHotStocksCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(MarketCapBlockAttr(card))
        it.addText { MarketCapLabel(card).invoke(this) }
        it.addText { MarketCapValue(card).invoke(this) }
    }
}
