/*
 * On each scroll event, this calls d() on the input view only while the user is dragging, so other
 * scrolls leave the input untouched.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchScrollDismissKeyboard(private val page: CSearchPage) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        if (scrollParams.isDragging) {
            // Nothing happens if the input ref or its view is null.
            page.inputRef?.view?.d()
        }
    }
}
