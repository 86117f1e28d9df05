/*
 * Attaches a scroll listener that calls d() on the search input while the user drags the scroller.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollerEvent

internal class SearchScrollerEvent(private val page: CSearchPage) : (ScrollerEvent) -> Unit {
    override fun invoke(view: ScrollerEvent) {
        view.scroll(SearchScrollDismissKeyboard(page))
    }
}
