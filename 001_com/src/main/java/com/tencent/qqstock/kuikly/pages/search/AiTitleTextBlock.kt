/*
 * Applies AiTitleTextAttrBlock to the text view that AiTitleRowBlock adds to the title row.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiTitleTextBlock(private val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(AiTitleTextAttrBlock(page))
    }
}
