/*
 * Sets the canvas height to 180 passed through scaleForDensity; DepthHolderCanvasHeightAttr uses
 * the same value, so changing one means changing the other.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Attr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderCanvasAttr(): Attr.() -> Unit =
    {
        height(scaleForDensity(180f))
    }
