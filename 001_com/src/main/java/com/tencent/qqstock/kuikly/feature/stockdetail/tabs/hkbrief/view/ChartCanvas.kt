/*
 * Stateless object that applies the canvas attributes, so one instance serves every chart block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasView

object ChartCanvas : (CanvasView) -> Unit {
    override fun invoke(canvasView: CanvasView) {
        canvasView.attr(ChartCanvasAttr)
    }
}
