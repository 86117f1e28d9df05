/*
 * Sets a canvas view's height to 180 units passed through the context's scaleLimitedGear1, so the
 * chart scales with screen size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

private class ETFDepthHolderCanvasBlock(
    private val ctx: ETFDepthHolderStructureView,
) : (CanvasView) -> Unit {
    override fun invoke(view: CanvasView) {
        view.attr {
            height(ctx.scaleLimitedGear1(180f))
        }
    }
}
