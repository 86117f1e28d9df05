/*
 * Makes the chart canvas fill its parent and mirrors long-press gestures onto the depth view. Each
 * event stores the press's x and state. A start, or any non-end event while no model exists,
 * builds a touch model from the current view model. A release schedules clearing that model after
 * four seconds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.base.setTimeout

/**
 * 折线图画布，处理长按手势。
 */
internal class ETFDepthCanvasBuilder(
    private val depthView: ETFDepthEvaluationView,
) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr {
            flex(1f)
            alignSelfStretch()
        }
        canvas.event {
            longPress { params ->
                depthView.longPressXPos = params.x
                depthView.longPressState = params.state
                if (params.state == "end") {
                    // 松手 4 秒后，若期间没有新的长按，清除长按触摸模型
                    depthView.setTimeout(4000) {
                        // Compared against the view's latest values, so a press that is still held
                        // or was released at another x keeps its model.
                        if (depthView.longPressState == "end" && params.x == depthView.longPressXPos) {
                            depthView.longPressTouchModel = null
                        }
                    }
                } else if (depthView.longPressTouchModel == null || params.state == "start") {
                    depthView.longPressTouchModel = depthView.curViewModel.madeTouchModel()
                }
            }
        }
    }
}
