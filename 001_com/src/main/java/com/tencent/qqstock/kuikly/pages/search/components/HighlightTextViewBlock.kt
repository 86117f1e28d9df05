/*
 * Hooks a highlight text view up to HighlightTextAttrBlock, so the title, input and styling all
 * come from the same cell context ctx when attr runs the block.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextView

internal class HighlightTextViewBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<SearchResultHighlightTextView, Unit> {
    override fun invoke(highlightTextView: SearchResultHighlightTextView) {
        highlightTextView.attr(HighlightTextAttrBlock(ctx))
    }
}
