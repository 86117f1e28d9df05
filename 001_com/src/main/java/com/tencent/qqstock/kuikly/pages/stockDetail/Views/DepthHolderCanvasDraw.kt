/*
 * Draw callback for the canvas that hands the canvas context and width to the view's grid and
 * graph painters.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

/**
 * The grid is drawn before the graph, so the graph's strokes land on top of it.
 */
internal fun ETFDepthHolderStructureView.DepthHolderCanvasDraw(): CanvasContext.(width: Float, height: Float) -> Unit =
    { w, h ->
        drawGrid(this, w)
        drawGraph(this, w)
    }
