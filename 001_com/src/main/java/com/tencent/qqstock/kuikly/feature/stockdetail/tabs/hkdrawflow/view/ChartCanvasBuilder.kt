/*
 * Configures a canvas to fill its parent with absolute positioning and forwards long-press
 * gestures to the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasView

/**
 * 图表 Canvas：铺满容器并处理长按。
 */
internal class ChartCanvasBuilder(private val ctx: HKSellingView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr {
            positionAbsolute()
            absolutePositionAllZero()
        }
        canvas.event {
            // Each long-press event passes the touch x and gesture state straight to
            // handleLongPress.
            longPress { params ->
                ctx.handleLongPress(params.x, params.state)
            }
        }
    }
}
