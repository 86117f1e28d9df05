/*
 * Hands the evaluation view's reference to the page when invoked, so page code can reach that view
 * later through page.evaluation.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationView

internal class EtfDepthEvaluationRef(
    private val page: StockDetailETFDepthTabPage
) : (ViewRef<ETFDepthEvaluationView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthEvaluationView>) {
        // Each call replaces any earlier reference.
        page.evaluation = it
    }
}
