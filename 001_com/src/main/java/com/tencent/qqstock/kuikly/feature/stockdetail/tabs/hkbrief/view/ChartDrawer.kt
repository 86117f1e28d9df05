/*
 * Draw callback for the chart canvas that forwards the context, width and height unchanged to the
 * view's history trend drawing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasContext

class ChartDrawer(private val view: HKBriefRateOverviewView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(
        canvasCtx: CanvasContext,
        width: Float,
        height: Float
    ) {
        view.drawHistoryTrend(canvasCtx, width, height)
    }
}
