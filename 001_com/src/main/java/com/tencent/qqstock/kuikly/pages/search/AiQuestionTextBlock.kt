/*
 * Applies AiQuestionTextAttrBlock to the text view, which AiInputBoxBlock adds as the box's only
 * text child.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiQuestionTextBlock(private val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(AiQuestionTextAttrBlock(page))
    }
}
