/*
 * Declares the channel list body: list styling and pull-to-refresh, then the conditional empty,
 * loading and slide sections, then the lazily built feed items, and a tail view last.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
 * 频道列表内容构建器
 */
internal class TabListContent(private val page: NormalPageView) : (NewsTabListView<*, *>) -> Unit {

    /* ---- TabListView 基础配置 ---- */
    override fun invoke(tabList: NewsTabListView<*, *>) {
        tabList.attr(TabListAttr(page))  // 列表样式
        // The velseif below pairs with the empty-state vif, so the loading view can show only when
        // the empty condition fails; the slide-section and tail vifs start their own chains and
        // are checked independently of it.
        tabList.Refresh(TabListRefresh(page))  // 下拉刷新

        // 空状态条件视图
        tabList.vif(TabListEmptyCondition(page),
            TabListEmptyView(page)
        )

        // 加载条件视图
        tabList.velseif(
            TabListLoadingCondition(page),
            TabListLoadingView(page)
        )

        // 轮播区条件视图
        tabList.vif(TabListSlideCondition(page),
            SlideSectionBuilder(page)
        )

        // 列表内容（最大加载数使用默认值）
        tabList.vforLazy(FeedsListProvider(page)) { item, index, count ->
            FeedItemBuilder(page).invoke(this, item, index, count)
        }

        // 尾部加载条件视图
        tabList.vif(TailCondition(page),
            TailView(page)
        )
    }
}
