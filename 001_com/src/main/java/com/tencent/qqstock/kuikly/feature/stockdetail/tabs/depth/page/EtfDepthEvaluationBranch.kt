/*
 * Fills a conditional branch with two children in order: a top divider div first, then the
 * evaluation view set up by EtfDepthEvaluationContent, both bound to one page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.etfDepthEvaluation

internal class EtfDepthEvaluationBranch(
    private val page: StockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(EtfDepthTopDividerView(page))
        vif.etfDepthEvaluation(EtfDepthEvaluationContent(page))
    }
}
