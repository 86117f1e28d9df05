/*
 * Gives a container div the same density-scaled 180 height as the canvas, so a wrapper around the
 * drawing area matches it exactly.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderCanvasHeightAttr(): DivAttr.() -> Unit =
    {
        // 与 Canvas 高度一致的容器
        height(scaleForDensity(180f))
    }
