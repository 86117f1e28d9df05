/*
 * Supplies the content for a conditional branch: when shown, it builds one list whose style,
 * scroll handling and sections come from SearchListContent.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchListCondition(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.List(SearchListContent(page))
    }
}
