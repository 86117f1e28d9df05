/*
 * Keeps the page list's view reference on NewsPage so the page can reach the PageListView later.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView

internal class NewsPageListRefSetter(
    private val page: NewsPage
) : (ViewRef<PageListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<PageListView<*, *>>) {
        page.pageListRef = it
    }
}
