/*
 * Info icon handler that sets showDialog to true and sends the tip-click tracking event;
 * DepthHolderHideTipClick is its counterpart that sets the flag back to false.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderInfoClick(): () -> Unit =
    {
        // 点击 Info 图标展示弹窗
        this.showDialog = true
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click")
    }
