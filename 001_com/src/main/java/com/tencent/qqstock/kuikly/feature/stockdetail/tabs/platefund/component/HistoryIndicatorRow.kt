/*
 * Fills a DivView as one time-axis row by applying TimeAxisRowAttr, then adding an
 * HSHistoryIndicatorView styled by HistoryIndicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

internal class HistoryIndicatorRow(private val view: PlateMoneyFlowTodayView) : ((DivView) -> Unit) {
    override fun invoke(div: DivView) { div.apply {
        attr(TimeAxisRowAttr(view))
        HSHistoryIndicatorView(HistoryIndicator)
    } }
}
