/*
 * Builds a div that holds a Canvas. The div is styled with ETFDepthHolderCanvasViewAttr, and the
 * canvas gets content and draw blocks bound to the same structure view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView

internal class ETFDepthHolderCanvasViewBlock(private val ctx: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(ETFDepthHolderCanvasViewAttr)
        p1.Canvas(ETFDepthHolderCanvasContentBlock(ctx), ETFDepthHolderCanvasDrawBlock(ctx))
    }
}
