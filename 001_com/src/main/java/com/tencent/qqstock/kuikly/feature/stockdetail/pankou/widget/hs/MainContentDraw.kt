/*
 * Draw callback for the main canvas that recomputes values from the width and the buy and sell
 * volume data, stores the canvas size on the view, and then draws the main content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.CanvasContext

class MainContentDraw(private val ctx: Lv2AllHqGraphView) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(ctxC: CanvasContext, w: Float, h: Float) {
        ctx.doCalculationForDraw(w, ctx.buyVolumeData, ctx.sellVolumeData)
        ctx.canvasWidth = w
        ctx.canvasHeight = h
        ctx.drawMainContent(ctxC, w, h)
    }
}
