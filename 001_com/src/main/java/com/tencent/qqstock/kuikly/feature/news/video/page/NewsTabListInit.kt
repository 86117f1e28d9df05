package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

/**
 * Builds the news list: ref, attributes, events, pull-to-refresh header, lazy items, then the
 * conditional footer.
 */
internal class NewsTabListInit(
    private val page: VideoPageView
) : (NewsTabListView<*, *>) -> Unit {
    override fun invoke(it: NewsTabListView<*, *>) {
        val listView = it
        listView.ref(listView, NewsTabRefInit(page))
        listView.attr(NewsTabAttrInit(page))
        listView.event(NewsTabEventInit(page))
        listView.Refresh(NewsTabScrollerInit(page))
        // Items are produced lazily through NewsTabLoadMoreCheck, with 20 as the lazy batch
        // argument.
        listView.vforLazy(NewsTabLoadMoreCheck(page), 20, NewsTabItemInit(page))
        // The footer exists only while NewsTabEmptyCheck holds.
        listView.vif(NewsTabEmptyCheck(page), FooterRefreshConditionInit(page))
    }
}
