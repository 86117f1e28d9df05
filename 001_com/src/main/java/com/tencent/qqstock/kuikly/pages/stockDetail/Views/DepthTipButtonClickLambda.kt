/*
 * Closes the depth tip when its button is clicked by setting the view's showDialog to false. It
 * then logs a custom hide-tip event through the report module taken from the view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipButtonClickLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        ctx.showDialog = false
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "hq.gegu_xiangqingye.deepth_tab_hidetip",
        )
    }
}
