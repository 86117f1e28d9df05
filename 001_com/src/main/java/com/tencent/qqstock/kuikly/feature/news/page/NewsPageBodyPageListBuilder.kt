package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.PageListView

/**
 * Configures the page list by applying attributes, ref, events, then the loop over the selected
 * tabs.
 */
private class NewsPageBodyPageListBuilder(private val page: NewsPage): Function1<PageListView<*, *>, Unit> {
    override fun invoke(it: PageListView<*, *>) {
        it.attr(NewsPageListAttrSetter(page))
        with(it) { ref(NewsPageListRefSetter(page)) }
        it.event(NewsPageListEventSetter(page))
        // The first argument supplies the selected tabs and the second builds each tab's page.
        it.vforIndex(NewsPageSelectedNavProvider(page), NewsPageTabLoop(page))
    }
}

internal fun NewsPage.pageListContent(): PageListView<*, *>.() -> Unit = NewsPageBodyPageListBuilder(this)
