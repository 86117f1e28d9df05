/*
 * Click handler for the confirm button that sets showDialog to false, then reports a hide-tip
 * tracking event through the report module.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderHideTipClick(): (ClickParams) -> Unit =
    {
        this.showDialog = false
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_hidetip")
    }
