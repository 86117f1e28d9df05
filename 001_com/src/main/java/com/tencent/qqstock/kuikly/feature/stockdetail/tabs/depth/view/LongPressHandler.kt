/*
 * Handles each long-press event on the chart by recording its x and state on the view, which the
 * crosshair drawer and the delayed clear then read. A press start is also reported as a custom
 * tracking event with the stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.LongPressParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class LongPressHandler(private val ctx: ETFDepthPerformanceView) : (LongPressParams) -> Unit {
    override fun invoke(longPressParams: LongPressParams) {
        ctx.longPressXPos = longPressParams.x
        ctx.longPressState = longPressParams.state
        if (longPressParams.state == "start") {
            this.ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_yjbx_touchchart", JSONObject().apply {
                put("stockid", this@LongPressHandler.ctx.stockCode)
            })
        }
        // On release, the touch model is cleared 4000 ms later, unless another press has changed
        // the state or the x in the meantime.
        if (longPressParams.state == "end") {
            setTimeout(ctx, 4000, LongPressEndTimeout(ctx, longPressParams))
        } else if (this.ctx.longPressTouchModel == null || longPressParams.state == "start") {
            this@LongPressHandler.ctx.longPressTouchModel = this@LongPressHandler.ctx.curViewModel.madeTouchModel(this@LongPressHandler.ctx.stockName)
        }
    }
}
