/*
 * Applies the shared absolute-position, touch-disabled canvas attributes to a canvas view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView

internal object ETFDepthEvaluationViewCanvasBlock : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(ETFDepthEvaluationViewCanvasAttr)
    }

}
