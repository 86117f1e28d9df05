/*
 * Handles long presses on the chart canvas: it reports a tracking event when a press starts, keeps
 * a touch model alive while the press lasts, and stores the press x and state for the touch layer.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.LongPressParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceLongPressHandler(private val ctx: ETFDepthPerformanceView) : (LongPressParams) -> Unit {
    override fun invoke(longPressParams: LongPressParams) {
        if (longPressParams.state == "start") {
            val module = ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            module.trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_yjbx_touchchart")
        }
        if (longPressParams.state == "end") {
            ctx.touchModel = null
        } else if (ctx.touchModel == null) {
            ctx.touchModel = ctx.curViewModel.madeTouchModel(ctx.stockName)
        }

        ctx.longPressXPos = longPressParams.x
        ctx.longPressState = longPressParams.state
    }
}
