/*
 * Builds the time-axis block by applying TimeAxisAttr, then adding four children in order: two
 * axis rows, the time-label row and the history-indicator row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TimeAxisView(private val view: PlateMoneyFlowTodayView) : ((DivView) -> Unit) {
    override fun invoke(div: DivView) { div.apply {
        attr(TimeAxisAttr(view))
        View(TimeAxisRowTwo(view))
        View(TimeAxisRowThree(view))
        View(TimeLabelRow(view))
        View(HistoryIndicatorRow(view))
    } }
}
