/*
 * Handles a tap on the depth icon: it raises the view's showDialog flag and then records a custom
 * tracking event through the report module.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthIconClick(private val view: ETFDepthBaseInfoView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The flag is set before the report call, so the dialog is requested even if tracking
        // fails.
        view.showDialog = true
        view
            .acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click")
    }
}
