package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.PageListView

/**
 * Configures the page list by applying attributes, ref, events, then the loop with an empty-state
 * builder and an item builder.
 */
private class NewsPageBodyPageListBuilder(private val page: NewsPage): Function1<PageListView<*, *>, Unit> {
    override fun invoke(it: PageListView<*, *>) {
        it.attr(NewsPageBodyPageListAttr(page))
        with(it) { ref(NewsPageBodyPageListRef(page)) }
        it.event(NewsPageBodyPageListEvent(page))
        // The first builder covers the empty case and the second renders each item.
        it.a(NewsPageBodyPageListLoopEmpty(page), NewsPageBodyPageListLoopItem(page))
    }
}
