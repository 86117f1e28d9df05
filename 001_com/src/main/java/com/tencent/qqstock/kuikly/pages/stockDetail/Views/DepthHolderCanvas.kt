/*
 * Builds the canvas setup block for the holder-structure view; its only step applies the
 * density-scaled height from DepthHolderCanvasAttr.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderCanvas(): CanvasView.() -> Unit =
    {
        attr(DepthHolderCanvasAttr())
    }
