/*
 * Init block for the touch-line canvas that only applies TouchLineCanvasAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.CanvasView

object TouchLineCanvasInit : Function1<CanvasView, Unit> {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(TouchLineCanvasAttr)
    }
}
