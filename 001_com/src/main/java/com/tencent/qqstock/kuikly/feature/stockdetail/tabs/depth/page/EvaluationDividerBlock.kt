/*
 * Applies EvaluationDividerAttr to a div, creating a new attribute block bound to the same page on
 * each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

internal class EvaluationDividerBlock(private val page: QSStockDetailETFDepthTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EvaluationDividerAttr(page))
    }
}
