/*
 * Builds the full-size touch overlay: the div covers its parent, listens for long presses and
 * shows the touch canvas only while the press state is start or move.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.directives.vif

internal class ETFDepthHolderTouchViewBlock(private val ctx: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(ETFDepthHolderAbsoluteAttr)
        p1.event(ETFDepthHolderLongPressEventBlock(ctx))
        p1.vif(ETFDepthHolderIsPressingCondition(ctx), ETFDepthHolderCanvasVifBlock(ctx))
    }
}
