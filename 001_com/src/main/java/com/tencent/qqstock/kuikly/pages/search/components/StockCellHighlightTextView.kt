/*
 * Applies StockCellHighlightTextAttr, built from the cell context, to a
 * SearchResultHighlightTextView, so the title and input are chosen by that attr class.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellHighlightTextView(private val ctx: SearchStockCellView) : (SearchResultHighlightTextView) -> Unit {
    override fun invoke(highlightText: SearchResultHighlightTextView) {
        highlightText.attr(StockCellHighlightTextAttr(ctx))
    }
}
