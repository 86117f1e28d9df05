/*
 * Styles the main inflow value text view with a new MainInflowTextAttr bound to the card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 主力净流入数值的文本组件。 */
internal class MainInflowText(private val card: PlateMoneyFlowHotStocksCardView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(MainInflowTextAttr(card))
    }
}
