/*
 * Sets FundFlowChartLongPress as the chart's onLongPressStart handler, so each long press that
 * starts sends the tracking event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FundFlowChartViewEvent(
    private val flowView: MoneyFlowView
) : (MoneyFlowChartViewEvent) -> Unit {
    override fun invoke(event: MoneyFlowChartViewEvent) {
        event.onLongPressStart = FundFlowChartLongPress(flowView)
    }
}
