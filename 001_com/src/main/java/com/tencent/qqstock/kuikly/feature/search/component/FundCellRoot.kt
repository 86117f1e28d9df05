/*
 * Builds the whole fund cell by applying FundCellAttr, then adding a highlighted text, a section
 * view and the FundCellContent row, in that child order.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FundCellRoot(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(FundCellAttr())
        it.addHighlightText(FundCellHighlight(view))
        it.View(FundCellSection(view))
        it.View(FundCellContent(view))
    }
}
