/*
 * Runs when the info icon on the premium/discount title is tapped. It first asks the stock-detail
 * bridge module to show indicator info for the view's stock under the "premium" key. It then logs
 * a custom tracking event keyed by stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockDetailBizModule

/**
 * Shows the AI indicator info for the premium/discount ratio and reports the click.
 */
internal class DiscountRatioInfoClick(
    private val view: ETFDepthDiscountRatioView
) : (() -> Unit) {
    override fun invoke() {
        // The `as` cast throws if the module acquired under this name is not a
        // TPStockDetailBizModule, so the name and the type must match.
        val bizModule = view.acquireModule("KuiklyBridgeStockDetailBizModule") as TPStockDetailBizModule
        bizModule.showIndicatorAIInfo(
            view.attr.stockCode,
            view.attr.stockName,
            "premium"
        )

        // The report runs only after showIndicatorAIInfo returns without throwing.
        val reportModule = view.acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent(
            "hq.stock_detail.etf_depth_yzlfx_tips_click",
            JSONObject().apply {
                // The same stockCode sent to the info call identifies the stock in the event
                // payload.
                put("stockid", view.attr.stockCode)
            }
        )
    }
}
