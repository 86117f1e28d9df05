/*
 * Builds the chart area: a density-sized div that holds a full-size canvas and, after it, a marker
 * box shown only under a condition. Every lambda here gets the same view, which carries the canvas
 * size, the press position and the marker values between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView

internal class ChartDivLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(ChartDivAttrLambda(view))
        val container: ViewContainer<DivAttr, DivEvent> = divView
        // The canvas gets a setup lambda and a draw callback, and the draw callback records the
        // size that the marker box later reads.
        container.Canvas(CanvasLambda(view), DrawChartLambda(view))
        // The marker box is shown only while a long press is active
        container.vif(IsLongPressingLambda(view), MarkerConditionLambda(view))
    }
}
