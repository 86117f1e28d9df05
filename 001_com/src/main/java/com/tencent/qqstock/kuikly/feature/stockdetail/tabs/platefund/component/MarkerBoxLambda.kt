/*
 * Fills the marker box with three label and value rows through the view's buildMarkerRow: the
 * time, the main net inflow and the sector index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView

internal class MarkerBoxLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(MarkerBoxAttrLambda(view))
        val container: ViewContainer<DivAttr, DivEvent> = divView
        // The rows are appended in call order, and under the column layout this order sets their
        // order from top to bottom.
        view.buildMarkerRow(container, "时间", view.markerTime, view.markerTextColor())
        // Only this row takes its colour from a stored property rather than markerTextColor(), so
        // its colour can differ from the other rows.
        view.buildMarkerRow(container, "主力净流入", view.markerNetFlow, view.markerNetFlowColor)
        view.buildMarkerRow(container, "板块指数", view.markerPrice, view.markerTextColor())
    }
}
