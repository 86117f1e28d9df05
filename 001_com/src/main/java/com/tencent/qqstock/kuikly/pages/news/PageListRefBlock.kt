/*
 * Stores the page list's view reference on the page as pageListRef; NewsTabsSlideHandler uses it
 * to scroll to the selected tab's page.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class PageListRefBlock(private val page: NewsPage) : Function1<ViewRef<PageListView<*, *>>, Unit> {
    override fun invoke(ref: ViewRef<PageListView<*, *>>) {
        page.pageListRef = ref
    }
}
