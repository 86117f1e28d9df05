/*
 * Content of a conditional block: an absolutely positioned canvas that draws the long-press
 * crosshair over the chart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

internal class CrosshairVif(private val ctx: ETFDepthPerformanceView) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.Canvas(CanvasAbsoluteBinder, CrosshairDrawer(ctx))
    }
}
