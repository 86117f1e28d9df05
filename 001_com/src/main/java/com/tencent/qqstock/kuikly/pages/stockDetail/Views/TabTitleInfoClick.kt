/*
 * Handles a tap on the header's info control: it sets the view's showDialog flag to true and
 * reports a tip-click tracking event; ConfirmClick clears the flag again.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class TabTitleInfoClick(private val view: ETFDepthPerformanceView) : () -> Unit {
    override fun invoke() {
        view.showDialog = true
        view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click")
    }
}
