/*
 * Styles the canvas with AbsoluteAttr so it overlays the whole icon box.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasView

object InfoCanvas : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(AbsoluteAttr)
    }
}
