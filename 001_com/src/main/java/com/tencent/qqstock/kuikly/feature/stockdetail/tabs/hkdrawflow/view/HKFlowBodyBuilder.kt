package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as Canvas
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.widget.dialog.a as QSUIAlert

internal class HKFlowBodyBuilder(private val flowView: HKFlowView) : (DivView) -> Unit {
  override fun invoke(root: DivView) {
    root.attr(HKFlowContainerAttr(flowView))
    root.View(HKFlowContainerBlock(flowView))
    // Children are appended in call order, so the order here is title, canvas, average row, then
    // the alert.
    flowView.buildTitleView()(root)
    root.Canvas(HKFlowCanvasBlock(flowView), HKFlowCanvasDraw(flowView))
    flowView.buildAverageView()(root)
    com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert {
      attr(HKFlowAlertAttr(flowView))
      event(HKFlowAlertEvent(flowView))
    }
  }
}
