package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * Binds the scroll handler of the search page's list.
 */
class CSearchPageScrollBinder(private val page: CSearchPage) : (ListEvent) -> Unit {
    override fun invoke(it: ListEvent) {
        // Each scroll event gets a new handler instance built around the same page.
        it.scroll(CSearchPageScrollHandler(page))
    }
}
