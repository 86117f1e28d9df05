/*
 * Handles a tap by setting the owning view's showDialog flag, then sending a custom tracking event
 * that carries the view's stockId through the report module looked up by its bridge name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ChargeRateClickHandler(
    private val view: ETFDepthBaseInfoView,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // This runs first, so the flag is already set even if the module lookup or the tracking
        // call below throws.
        view.showDialog = true
        val tPReportModule =
            view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val reportParams = JSONObject()
        reportParams.put("stockid", view.attr.stockId)
        tPReportModule.trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click", reportParams)
    }
}
