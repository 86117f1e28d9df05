/*
 * Canvas attribute setup that applies UsBriefHoldingCanvasZeroPosition, giving the canvas zero
 * offsets on every side, like UsBriefCanvasAttrSetup does.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasView

internal object UsBriefHoldingCanvasAttrSetup : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(UsBriefHoldingCanvasZeroPosition)
    }
}
