/*
 * Makes the ratio chart canvas fill its parent and turns long presses into a touch model on the
 * view. Every press event stores its x and state on the view. Events other than end build the
 * model and report a chart touch, and an end event clears the model later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.CanvasView
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class RatioCanvas(private val view: ETFDepthDiscountRatioView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr {
            flex(1f)
            alignSelfStretch()
        }
        canvas.event {
            longPress {
                view.longPressXPos = it.x
                view.longPressState = it.state
                if (it.state == "end") {
                    setTimeout(view, 4000) {
                        // After 4000 ms, the model is cleared only if the gesture is still ended
                        // at the same x, so a newer press keeps it.
                        if (view.longPressState == "end" && it.x == view.longPressXPos) {
                            view.longPressTouchModel = null
                        }
                    }
                } else {
                    // The model is rebuilt on start or when none exists, so later moves in the
                    // same press reuse it.
                    if (view.longPressTouchModel == null || it.state == "start") {
                        view.longPressTouchModel = view.viewModel.madeTouchModel()
                        val report =
                            view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        report.trackCustomEvent(
                            "hq.stock_detail.deepth_tab_yzlfx_touchchart",
                            JSONObject().apply { put("stockid", view.attr.stockCode) })
                    }
                }
            }
        }
    }
}
