/*
 * Click handler for the dismiss button. It clears ctx.showDialog and then reports a hide-tip
 * custom event, tagged with ctx.stockCode, through the report module.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ETFDepthPerformanceViewBody1_3_1_2_5_3_1(private val ctx: ETFDepthPerformanceView): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // This undoes the flag that ETFDepthPerformanceViewBody1_4_2_1 sets, and it runs before
        // the report call.
        ctx.showDialog = false
        (ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_hidetip", JSONObject().apply {
            // The stock code is sent under the key stockid, which is the same key the info-click
            // handler uses.
            put("stockid", ctx.stockCode)
        })
    }

}
