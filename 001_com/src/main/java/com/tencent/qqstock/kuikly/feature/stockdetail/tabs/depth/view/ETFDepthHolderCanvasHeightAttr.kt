/*
 * Sets the touch-layer canvas height to 180 passed through the structure view's scaleLimitedGear1,
 * so the height follows that view's scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Attr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthHolderCanvasHeightAttr(private val ctx: ETFDepthHolderStructureView) : (Attr) -> Unit {
    override fun invoke(p1: Attr) {
        p1.height(ctx.scaleLimitedGear1(180f))
    }
}
