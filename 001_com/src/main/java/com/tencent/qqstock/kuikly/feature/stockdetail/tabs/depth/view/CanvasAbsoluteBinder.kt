/*
 * Gives a canvas view the absolute, zero-offset, non-touchable layout from CanvasAbsoluteAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView

internal object CanvasAbsoluteBinder : (CanvasView) -> Unit {
    override fun invoke(p1: CanvasView) {
        p1.attr(CanvasAbsoluteAttr)
    }
}
