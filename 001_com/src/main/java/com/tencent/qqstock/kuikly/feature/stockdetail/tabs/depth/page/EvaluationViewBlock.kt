/*
 * Builds the evaluation view by first registering EvaluationRefBlock to store its reference, then
 * applying EvaluationAttrBlock for margins, evaluation model, index code and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationView

internal class EvaluationViewBlock(private val page: QSStockDetailETFDepthTabPage) : (ETFDepthEvaluationView) -> Unit {
    override fun invoke(evaluationView: ETFDepthEvaluationView) {
        with(evaluationView) { ref(EvaluationRefBlock(page)) }
        evaluationView.attr(EvaluationAttrBlock(page))
    }
}
