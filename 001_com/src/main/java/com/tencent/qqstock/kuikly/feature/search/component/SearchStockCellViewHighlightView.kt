/*
 * Applies the SearchStockCellViewHighlightAttr setup for the same cell to a highlight text view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchStockCellViewHighlightView(private val ctx : SearchStockCellView) : (SearchResultHighlightTextView) -> Unit {
    override fun invoke(it: SearchResultHighlightTextView) {
        it.attr(SearchStockCellViewHighlightAttr(ctx))
    }
}
