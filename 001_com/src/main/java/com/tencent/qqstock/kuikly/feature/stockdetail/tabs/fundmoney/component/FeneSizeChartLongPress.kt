/*
 * Each time a long press starts on the chart, reports a fixed custom tracking event through the
 * report module, which is fetched by name from the parent view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FeneSizeChartLongPress(
    private val ctx: FeneSizeView
) : (() -> Unit) {
    override fun invoke() {
        // The module is looked up on every press, not cached.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_graph_touch_mode_triggered")
    }
}
