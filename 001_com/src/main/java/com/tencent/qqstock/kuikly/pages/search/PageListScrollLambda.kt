/*
 * Records each pager scroll state on the search page and, only while the user drags, calls d on
 * the input view if there is one.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class PageListScrollLambda(private val ctx: CSearchPage) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        ctx.scrollParams = scrollParams
        if (scrollParams.isDragging) {
            ctx.inputRef?.view?.d()
        }
    }
}
