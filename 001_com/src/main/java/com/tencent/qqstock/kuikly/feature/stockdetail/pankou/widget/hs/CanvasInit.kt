/*
 * Init block for the main chart canvas, which only applies AbsolutePositionZeroCanvasAttr;
 * ChartViewInit passes it as the canvas setup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.CanvasView

object CanvasInit : Function1<CanvasView, Unit> {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(AbsolutePositionZeroCanvasAttr)
    }
}
