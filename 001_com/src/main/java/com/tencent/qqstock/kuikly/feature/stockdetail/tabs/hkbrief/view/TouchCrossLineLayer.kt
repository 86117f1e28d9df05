/*
 * Sets up the chart's touch layer attributes and events, then conditionally overlays a full-size
 * canvas that draws the touch cross line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.DivView

/**
 * 触摸层 + 十字线层
 */
internal class TouchCrossLineLayer(private val ctx: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(view.touchLayerAttrs())
        view.event(view.touchLayerEvent(ctx))
        view.vif(view.touchModelCondition(ctx)) {
            Canvas({
                attr {
                    absolutePosition(0f, 0f, 0f, 0f)
                }
            }, { canvasCtx: CanvasContext, width: Float, height: Float ->
                ctx.chartCanvasWidth = width
                // The canvas width is stored just above, before drawing, because the tooltip's
                // left offset reads chartCanvasWidth to pick its side.
                ctx.drawTouchCrossLine(canvasCtx, width, height)
            })
        }
    }
}
