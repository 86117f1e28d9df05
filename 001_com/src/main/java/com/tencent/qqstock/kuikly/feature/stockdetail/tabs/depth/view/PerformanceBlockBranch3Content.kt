/*
 * Lays out the third branch's content: attributes computed from the performance view, then a
 * header, a pair of texts and a title-value row, added in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class PerformanceBlockBranch3Content(private val performanceView: ETFDepthPerformanceView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(PerformanceBlockBranch3Attr(performanceView))
        divView.View(PerformanceBlockBranch3Header(performanceView))
        divView.View(PerformanceBlockBranch3Texts(performanceView))
        divView.View(PerformanceBlockBranch3Row(performanceView))
    }
}
