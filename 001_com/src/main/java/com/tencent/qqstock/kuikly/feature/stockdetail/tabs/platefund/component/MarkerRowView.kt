/*
 * Fills the marker card: it applies the card style, then adds four label/value rows in fixed order
 * for time, main net inflow, industry average net inflow and price.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

/**
 * MarkerRowView.kt - 标记详情悬浮窗
 */
internal class MarkerRowView(private val view: PlateMoneyFlowHistoryView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(MarkerRowAttr(view))
        with(view) {
            // The time and price rows use the view's markerTextColor(), while the two inflow rows
            // take colours held in view fields.
            div.buildMarkerRow("时间", view.markerDate, view.markerTextColor())
            div.buildMarkerRow("主力净流入", view.markerMainNet, view.markerMainNetColor)
            div.buildMarkerRow("行业平均净流入", view.markerAvgIn, view.markerAvgInColor)
            div.buildMarkerRow("股价", view.markerPrice, view.markerTextColor())
        }
    }
}
