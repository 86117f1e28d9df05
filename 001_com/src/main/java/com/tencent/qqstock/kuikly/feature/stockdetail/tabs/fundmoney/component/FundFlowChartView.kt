/*
 * Sets up the chart by passing it attributes that carry the flow data and events that attach the
 * long-press tracking callback. Both use one MoneyFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FundFlowChartView(
    private val flowView: MoneyFlowView
) : (MoneyFlowChartView) -> Unit {

    override fun invoke(view: MoneyFlowChartView) {
        view.attr(FundFlowChartViewAttr(flowView))
        view.event(FundFlowChartViewEvent(flowView))
    }
}
