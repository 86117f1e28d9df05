/*
 * Configures the page's news list: binds a reference, applies attributes and events, attaches
 * pull-to-refresh, renders video items lazily, and adds a load-more footer only while videos
 * exist.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class NewsTabListInit(
    private val page: VideoPageView
) : (NewsTabListView<ListAttr, ListEvent>) -> Unit {
    override fun invoke(it: NewsTabListView<ListAttr, ListEvent>) {
        val listView = it
        // VideoPageViewMainListRef receives this list view so the page can reach it after the list
        // is built.
        with(listView) { ref(VideoPageViewMainListRef(page)) }
        listView.attr(VideoPageViewListAttr(page))
        listView.event(VideoPageViewListEvent(page))
        // VideoPageRefreshBlock builds the pull-to-refresh part of the list.
        listView.Refresh(VideoPageRefreshBlock(page))
        // Items are produced lazily through VideoListProvider, with 20 as the lazy batch
        // argument.
        listView.vforLazy(VideoListProvider(page), 20, VideoListItemBuilder(page))
        // The footer exists only while HasVideosCheck holds.
        listView.vif(HasVideosCheck(page), FooterRefreshConditionInit(page))
    }
}
