/*
 * Builds one horizontal row holding two texts, a title then a value, each configured by its own
 * attribute builder from the performance view's long-press model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PerformanceBlockBranch3Row(private val performanceView: ETFDepthPerformanceView) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(PerformanceBlockBranch3RowAttr)
        divView.addText { PerformanceBlockBranch3RowTitle(performanceView).invoke(this) }
        divView.addText { PerformanceBlockBranch3RowValue(performanceView).invoke(this) }
    }
}
