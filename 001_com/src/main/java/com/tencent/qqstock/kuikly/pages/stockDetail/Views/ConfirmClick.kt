/*
 * Handles a tap on the dialog's confirm button: it clears the view's showDialog flag, then reports
 * a custom tracking event through the bridge report module.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ConfirmClick(private val view: ETFDepthPerformanceView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // TabTitleInfoClick sets this same flag to true, so the two handlers open and close the
        // dialog between them.
        view.showDialog = false
        view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_hidetip")
    }
}
