/*
 * Canvas draw callback that paints the grid first and then the graph over it, both at the given
 * scale.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext

private class ETFDepthHolderDrawBlock(
    private val ctx: ETFDepthHolderStructureView,
) : (CanvasContext, Float, Float) -> Unit {
    /**
     * The third argument is not used.
     */
    override fun invoke(context: CanvasContext, scale: Float, extra: Float) {
        ctx.drawGrid(context, scale)
        ctx.drawGraph(context, scale)
    }
}
