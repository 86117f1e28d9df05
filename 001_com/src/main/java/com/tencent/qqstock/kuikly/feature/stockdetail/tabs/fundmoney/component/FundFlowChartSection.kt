/*
 * Applies the section's top margin, then adds a single MoneyFlowChartView, which FundFlowChartView
 * supplies with data and the long-press handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal class FundFlowChartSection(
    private val flowView: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FundFlowChartSectionAttr)
        view.MoneyFlowChartView(FundFlowChartView(flowView))
    }
}
