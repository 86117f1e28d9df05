/*
 * Adapts a canvas draw callback to the view's drawHoldingChart, passing the context, width and
 * height through unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasContext

internal class HKBriefStockHolderViewDrawChart(private val ctx: HKBriefStockHolderView) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(canvasCtx: CanvasContext, width: Float, height: Float) {
        ctx.drawHoldingChart(canvasCtx, width, height)
    }
}
