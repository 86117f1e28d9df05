/*
 * Canvas attribute setup that applies UsBriefCanvasZeroPosition, so the canvas is positioned
 * absolutely with zero offsets.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasView

internal object UsBriefCanvasAttrSetup : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(UsBriefCanvasZeroPosition)
    }
}
