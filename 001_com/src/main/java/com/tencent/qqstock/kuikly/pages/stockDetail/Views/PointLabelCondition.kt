/*
 * Fills a condition block with a single View built by PointLabelBoxView, so the whole last-point
 * label is shown or hidden together with that block.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 最后一个点的标签条件块 */
internal class PointLabelCondition(private val view: ETFDepthPerformanceView) : (ConditionView) -> Unit {
    override fun invoke(comp: ConditionView) {
        comp.View(PointLabelBoxView(view))
    }
}
