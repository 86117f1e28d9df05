/*
 * Draw callback for the touch-line canvas that passes the context and canvas size straight to the
 * view's drawTouchLines.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.CanvasContext

class TouchLineDraw(private val ctx: Lv2AllHqGraphView) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(ctxC: CanvasContext, w: Float, h: Float) {
        ctx.drawTouchLines(ctxC, w, h)
    }
}
