/*
 * Sets up the chart canvas by applying the shared CanvasAttrLambda attributes, then attaching the
 * event binding that handles long presses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasView

/**
 * CanvasSetup.kt - Canvas 绘制区域
 */
internal class CanvasSetup(private val view: PlateMoneyFlowHistoryView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(CanvasAttrLambda)
        canvas.event(CanvasEventSetup(view))
    }
}
