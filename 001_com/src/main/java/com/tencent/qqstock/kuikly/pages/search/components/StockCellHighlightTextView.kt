package com.tencent.qqstock.kuikly.pages.search.components

/**
 * Applies the highlight attributes to a SearchResultHighlightTextView.
 */
internal class StockCellHighlightTextView(private val ctx: SearchStockCellView) : (SearchResultHighlightTextView) -> Unit {
    override fun invoke(highlightText: SearchResultHighlightTextView) {
        highlightText.attr(StockCellHighlightTextAttr(ctx))
    }
}
