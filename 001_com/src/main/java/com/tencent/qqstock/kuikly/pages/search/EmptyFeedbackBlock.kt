/*
 * Builds an empty-result feedback view by handing it an EmptyFeedbackAttr, so its attributes are
 * read from the shared search view at that position.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchResultEmptyFeedbackView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class EmptyFeedbackBlock(private val index: Int, private val ctx: CSearchAllView) : (SearchResultEmptyFeedbackView) -> Unit {
    override fun invoke(searchResultEmptyFeedback: SearchResultEmptyFeedbackView) {
        searchResultEmptyFeedback.attr(EmptyFeedbackAttr(index, ctx))
    }
}
