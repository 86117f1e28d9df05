/*
 * Adapts the canvas draw callback's (context, width, height) signature to drawRatingBars, passing
 * every argument through unchanged so drawing uses the canvas's current size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasContext

internal class DrawRatingBars(private val ctx: HKBriefRateOverviewView) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(canvasCtx: CanvasContext, width: Float, height: Float) {
        ctx.drawRatingBars(canvasCtx, width, height)
    }
}
