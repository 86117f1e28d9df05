/*
 * Builds a div with the branch's text pair, a left text then a right text, each set up by its own
 * builder from the performance view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PerformanceBlockBranch3Texts(private val performanceView: ETFDepthPerformanceView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(PerformanceBlockBranch3TextsAttr)
        divView.addText { PerformanceBlockBranch3TextsLeft(performanceView).invoke(this) }
        divView.addText { PerformanceBlockBranch3TextsRight(performanceView).invoke(this) }
    }
}
