/*
 * Lays out a horizontal row that is centered on its own cross axis and centers its children, with
 * a density-scaled 8-unit gap above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ETFDepthPerformanceViewBody12Row(private val ctx: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.alignSelfCenter()
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.marginTop(ctx.scaleForDensity(8f))
    }
}
