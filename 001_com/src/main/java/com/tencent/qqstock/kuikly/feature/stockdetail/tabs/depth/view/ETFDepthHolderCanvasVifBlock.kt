/*
 * Body of the conditional branch shown during a long press: it adds the touch-layer canvas, with
 * its height block and a draw callback that records the canvas size before drawing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

internal class ETFDepthHolderCanvasVifBlock(private val ctx: ETFDepthHolderStructureView) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.Canvas(ETFDepthHolderCanvasAttrBlock(ctx), ETFDepthHolderCanvasDrawCallback(ctx))
    }
}
