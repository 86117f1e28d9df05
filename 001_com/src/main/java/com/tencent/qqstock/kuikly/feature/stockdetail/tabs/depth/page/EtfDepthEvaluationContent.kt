package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationView

/**
 * Builds the evaluation view: first stores its reference on the page, then applies its attributes.
 */
internal class EtfDepthEvaluationContent(
    private val page: StockDetailETFDepthTabPage
) : (ETFDepthEvaluationView) -> Unit {
    override fun invoke(view: ETFDepthEvaluationView) {
        // ref is a member extension, so the view is both dispatch and extension receiver
        with(view) {
            ref(EtfDepthEvaluationRef(page))
        }
        view.attr(EtfDepthEvaluationAttr(page))
    }
}
