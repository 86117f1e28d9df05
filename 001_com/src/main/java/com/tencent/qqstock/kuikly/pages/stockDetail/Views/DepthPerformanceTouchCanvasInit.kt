/*
 * Makes the touch canvas fill its parent by absolute positioning with zero insets.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasView

object DepthPerformanceTouchCanvasInit : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(DepthPerformanceAbsoluteAttr)
    }
}
