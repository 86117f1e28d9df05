/*
 * Sets up the history chart canvas. It first applies the shared absolute layout, then wires the
 * canvas events to the owning history view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasView

// canvas 绘图区域
internal class HistoryCanvasBlock(
    private val historyView: HKHistoryView,
) : (CanvasView) -> Unit {
    override fun invoke(canvasView: CanvasView) {
        canvasView.attr(HistoryCanvasAttr)
        // A new event block is built on each invoke, and each one is bound to the same history
        // view.
        canvasView.event(HistoryCanvasEvent(historyView))
    }
}
