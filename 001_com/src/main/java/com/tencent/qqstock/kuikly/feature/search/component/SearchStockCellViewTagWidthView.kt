/*
 * Applies SearchStockCellViewTagWidthAttr so the div gives a density-scaled width of 4 before the
 * tag.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class SearchStockCellViewTagWidthView(private val ctx : SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SearchStockCellViewTagWidthAttr(ctx))
    }
}
