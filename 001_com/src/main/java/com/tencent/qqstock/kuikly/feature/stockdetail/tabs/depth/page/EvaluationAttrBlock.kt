/*
 * Sets up the evaluation view. It stretches the view with margins of 15 on each side, scaled
 * through scaleForDensity, then passes in the page's evaluation model, index code and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthEvaluationViewAttr

internal class EvaluationAttrBlock(private val page: QSStockDetailETFDepthTabPage) : (ETFDepthEvaluationViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthEvaluationViewAttr) {
        attr.alignSelfStretch()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginRight(page.scaleForDensity(15f))
        // defaultModal and indexCode are assigned only when the page value is non-null; a missing
        // evaluation model or tracking-index jump code leaves that attribute unchanged.
        page.evaluationModal?.let { attr.defaultModal = it }
        page.data?.data?.trackingIndex?.jumpCode?.let { attr.indexCode = it }
        attr.stockCode = page.stockCode
    }
}
