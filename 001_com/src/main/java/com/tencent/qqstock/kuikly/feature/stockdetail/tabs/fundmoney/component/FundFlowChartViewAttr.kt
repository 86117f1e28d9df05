/*
 * Sets the chart's dataList from flowView.attr.dataList as it stands when this runs. No other
 * attribute is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FundFlowChartViewAttr(
    private val flowView: MoneyFlowView
) : (MoneyFlowChartViewAttr) -> Unit {

    override fun invoke(attr: MoneyFlowChartViewAttr) {
        attr.dataList = flowView.attr.dataList
    }
}
