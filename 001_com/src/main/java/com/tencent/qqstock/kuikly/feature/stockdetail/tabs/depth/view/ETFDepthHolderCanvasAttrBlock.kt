/*
 * Sets up the touch-layer canvas by applying the height attribute block, which is bound to the
 * shared structure view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView

internal class ETFDepthHolderCanvasAttrBlock(private val ctx: ETFDepthHolderStructureView) : (CanvasView) -> Unit {
    override fun invoke(p1: CanvasView) {
        p1.attr(ETFDepthHolderCanvasHeightAttr(ctx))
    }
}
