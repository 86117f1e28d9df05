/*
 * Adds, inside a conditional view, a canvas laid absolutely over its parent that draws the
 * long-press indicator from the shared view's state.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceTouchLayer(private val ctx: ETFDepthPerformanceView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Canvas(
            DepthPerformanceTouchCanvasInit,
            DepthPerformanceTouchDraw(ctx),
        )
    }
}
