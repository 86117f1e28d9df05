/*
 * Stores the pager's view reference on the search page when the ref callback fires, replacing any
 * earlier one.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class PageListRefLambda(private val ctx: CSearchPage) : (ViewRef<PageListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<PageListView<*, *>>) {
        ctx.pageListRef = it
    }
}
