/*
 * Applies SearchRelatedFundHighlightAttr to a highlight text view, so its title, input and style
 * follow the shared cell view's current fund.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchRelatedFundHighlightText(private val view: SearchRelatedFundCellView) : Function1<SearchResultHighlightTextView, Unit> {
    override fun invoke(searchResultHighlightTextView: SearchResultHighlightTextView) {
        searchResultHighlightTextView.attr(SearchRelatedFundHighlightAttr(view))
    }
}
