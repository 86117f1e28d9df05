/*
 * Configures the search list and declares its sections, each shown only while its own condition on
 * the page state holds.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ListView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchListAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchListContent(private val page: CSearchPage) : (ListView<*, *>) -> Unit {
    override fun invoke(view: ListView<*, *>) {
        view.attr(SearchListAttr)
        view.event(SearchListEvent(page))
        // These four vif blocks are separate, not an if-else chain, so overlapping conditions can
        // show several sections at once, in this order.
        view.vif(SearchLoadingCondition(page), SearchLoadingContent(page))
        view.vif(SearchEmptyCondition(page), SearchEmptyContent(page))
        view.vif(SearchResultCondition(page), SearchResultSection(page))
        view.vif(HasHistoryCondition(page), HistoryContent(page))
    }
}
