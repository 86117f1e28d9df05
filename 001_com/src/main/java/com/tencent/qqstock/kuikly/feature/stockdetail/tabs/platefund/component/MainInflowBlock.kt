/*
 * Builds the main net inflow column: block style first, then the label text and the value text, in
 * that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 主力净流入列（标题 + 数值）。 */
internal class MainInflowBlock(private val card: PlateMoneyFlowHotStocksCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // Unlike the market-cap block, this style takes no card.
        it.attr(MainInflowBlockAttr)
        it.addText { MainInflowLabel(card).invoke(this) }
        it.addText { MainInflowText(card).invoke(this) }
    }
}
