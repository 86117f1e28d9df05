/*
 * Info-click handler and counterpart of the dismiss handler. It sets ctx.showDialog to true and
 * reports a tip-click custom event with the stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ETFDepthPerformanceViewBody1_4_2_1(private val ctx: ETFDepthPerformanceView): () -> Unit {
    override fun invoke() {
        // The flag is set before the report module is looked up by name, so it is already true
        // when the report call runs.
        ctx.showDialog = true
        (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click", JSONObject().apply {
            put("stockid", ctx.stockCode)
        })
    }

}
