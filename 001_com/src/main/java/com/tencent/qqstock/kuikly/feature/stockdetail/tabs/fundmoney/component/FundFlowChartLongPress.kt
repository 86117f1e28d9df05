/*
 * Runs when a long press starts on the fund flow chart. It looks up the report module by its
 * bridge name and sends one custom tracking event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FundFlowChartLongPress(
    private val flowView: MoneyFlowView
) : () -> Unit {
    override fun invoke() {
        // 上报图表长按触发事件
        val trackBean = flowView.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        trackBean.trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_graph_touch_mode_triggered")
    }
}
