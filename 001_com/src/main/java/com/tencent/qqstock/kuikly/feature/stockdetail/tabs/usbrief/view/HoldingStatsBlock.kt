/*
 * Applies HoldingStatsBlockAttr, then adds HoldingStatsItem and HoldingCountRow as children
 * through a, in that order, each built with the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a

internal class HoldingStatsBlock(private val view: USBriefStockHolderView) : Function1<DivView, Unit> {
    override fun invoke(prop: DivView) {
        prop.attr(HoldingStatsBlockAttr)
        prop.a(HoldingStatsItem(view))
        prop.a(HoldingCountRow(view))
    }
}
