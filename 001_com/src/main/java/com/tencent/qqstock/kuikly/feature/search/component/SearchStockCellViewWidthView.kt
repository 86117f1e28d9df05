/*
 * Applies SearchStockCellViewWidthAttr so the div takes up a density-scaled width of 4.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class SearchStockCellViewWidthView(private val ctx : SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SearchStockCellViewWidthAttr(ctx))
    }
}
