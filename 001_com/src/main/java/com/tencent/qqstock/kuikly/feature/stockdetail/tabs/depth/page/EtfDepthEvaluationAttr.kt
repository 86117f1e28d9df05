/*
 * Configures the evaluation view from page state: stretches it across its container with
 * density-scaled 15-unit side margins, then copies the default modal, index code and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationViewAttr

internal class EtfDepthEvaluationAttr(
    private val page: StockDetailETFDepthTabPage
) : (ETFDepthEvaluationViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthEvaluationViewAttr) {
        with(attr) {
            alignSelfStretch()
            marginLeft(page.scaleForDensity(15f))
            marginRight(page.scaleForDensity(15f))

            // These are assigned only when non-null, so a missing evaluationModal or
            // tracking-index jump code leaves the attribute's existing value in place; stockCode
            // is always copied.
            page.evaluationModal?.let { defaultModal = it }
            page.data?.data?.trackingIndex?.jumpCode?.let { indexCode = it }
            stockCode = page.stockCode
        }
    }
}
