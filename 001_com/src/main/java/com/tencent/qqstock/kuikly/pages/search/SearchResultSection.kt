/*
 * Builds the search result section as three children in this order: the result body, then a
 * placeholder, then the AI entry row.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchResultSection(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(SearchBody(page))
        view.View(SearchPlaceholder(page))
        view.View(AiEntryRow(page))
    }
}
