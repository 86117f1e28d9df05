/*
 * Canvas initializer that applies the shared edge-pinning attribute object, so the canvas covers
 * its whole parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.CanvasView

internal object HKBriefStockHolderViewCanvasView : Function1<CanvasView, Unit> {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(HKBriefStockHolderViewCanvasClearAttr)
    }
}
