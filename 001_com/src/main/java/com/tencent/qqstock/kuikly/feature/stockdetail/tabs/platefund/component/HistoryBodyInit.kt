/*
 * Sets up a div by applying a HistoryViewAttr built from the history view, then adding a history
 * indicator configured by HistoryIndicatorInit.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

internal class HistoryBodyInit(
    private val view: PlateMoneyFlowHistoryView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(HistoryViewAttr(view))
        divView.addHistoryIndicator(HistoryIndicatorInit)
    }
}
