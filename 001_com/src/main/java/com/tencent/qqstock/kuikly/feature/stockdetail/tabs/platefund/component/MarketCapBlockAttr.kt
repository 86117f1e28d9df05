/*
 * Stacks label and value in a column aligned to the end on both axes, so both right-align, with a
 * density-scaled left margin of 16.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 总市值列的容器属性。 */
internal class MarketCapBlockAttr(private val card: PlateMoneyFlowHotStocksCardView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
        it.alignItemsFlexEnd()
        it.justifyContentFlexEnd()
        it.marginLeft(card.scaleForDensity(16f))
    }
}
