/*
 * Wires the pager's scroll and page-change events to handlers that write the scroll state and the
 * selected index back into the search page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.PageListEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class PageListEventLambda(private val ctx: CSearchPage) : (PageListEvent) -> Unit {
    override fun invoke(thisEvent: PageListEvent) {
        thisEvent.scroll(PageListScrollLambda(ctx))
        val param1 = PageListIndexLambda(ctx)
        thisEvent.pageIndexDidChanged(param1)
    }
}
