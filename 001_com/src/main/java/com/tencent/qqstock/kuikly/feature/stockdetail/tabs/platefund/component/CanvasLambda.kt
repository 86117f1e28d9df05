/*
 * Sets up the chart canvas in two steps bound to one view. It first applies the absolute full-size
 * layout and then the long-press event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasView

internal class CanvasLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<CanvasView, Unit> {
    override fun invoke(canvasView: CanvasView) {
        canvasView.attr(CanvasAttrLambda)
        canvasView.event(CanvasEventLambda(view))
    }
}
