/*
 * Assembles the whole body of the flow tab in a fixed order: the root style, the legend row, the
 * title, the chart canvas, the averages strip, and finally an alert whose attributes and events
 * come from the flow view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as Canvas
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert

internal class HKFlowBodyBuilder(private val flowView: HKFlowView) : (DivView) -> Unit {
  override fun invoke(root: DivView) {
    root.attr(flowView.contentStyle())
    root.View(flowView.legendRow())
    flowView.buildTitleView()(root)
    root.Canvas(flowView.chartCanvas(), flowView.chartDraw())
    flowView.buildAverageView()(root)
    root.QSUIAlert {
      attr(flowView.alertAttr())
      event(flowView.alertEvent())
    }
  }
}
