/*
 * Gives the chart's container its height, taken from the view, and a top margin scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ChartFrameAttr(private val view: USBriefShortSellingView) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(view.chartCanvasHeight())
        // This is a density-scaled 12-unit gap above the chart.
        attr.marginTop(view.scaleForDensity(12f))
    }
}
