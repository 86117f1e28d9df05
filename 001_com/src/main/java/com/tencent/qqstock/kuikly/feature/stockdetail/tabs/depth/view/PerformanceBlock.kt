/*
 * Assembles the performance block in a div: attributes first, then a canvas with a separate draw
 * callback, then three conditional branches that all read the same performance view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView

internal class PerformanceBlock(private val performanceView: ETFDepthPerformanceView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(PerformanceBlockAttr)
        divView.Canvas(PerformanceBlockCanvas(performanceView), PerformanceBlockCanvasDraw(performanceView))
        // Each branch is added only while its paired condition holds, and the branches are added
        // in this order.
        divView.vif(PerformanceBlockCondition1(performanceView), PerformanceBlockBranch1(performanceView))
        divView.vif(PerformanceBlockCondition2(performanceView), PerformanceBlockBranch2(performanceView))
        divView.vif(PerformanceBlockCondition3(performanceView), PerformanceBlockBranch3(performanceView))
    }
}
