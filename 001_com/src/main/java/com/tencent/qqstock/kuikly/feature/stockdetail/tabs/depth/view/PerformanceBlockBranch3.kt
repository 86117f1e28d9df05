/*
 * Fills the third conditional branch of the performance block with one plain view whose content is
 * built from the performance view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class PerformanceBlockBranch3(private val performanceView: ETFDepthPerformanceView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.View(PerformanceBlockBranch3Content(performanceView))
    }
}
