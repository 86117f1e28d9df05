/*
 * Applies the no-result prompt style to a text view, which AiHintBlock adds first in the hint.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class NoResultTextBlock(private val page: CSearchPage) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(NoResultTextAttrBlock(page))
    }
}
