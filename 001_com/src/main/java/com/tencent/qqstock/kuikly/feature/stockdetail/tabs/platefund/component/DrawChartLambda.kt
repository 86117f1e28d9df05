/*
 * Acts as the chart canvas's draw callback: it stores the size it is given on the view, then hands
 * the drawing to the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasContext

internal class DrawChartLambda(
    private val view: PlateMoneyFlowTodayView
) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // The size is stored before drawing, so MarkerBoxAttrLambda compares the press position
        // against the most recently drawn width.
        view.canvasWidth = width
        view.canvasHeight = height
        view.drawChart(context, width, height)
    }
}
