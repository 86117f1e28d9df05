package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

/**
 * Builder for the news tab list; each step hands the list a callable bound to the same page view.
 */
internal class YaoWenPageNewsTabList(
    private val pageView: YaoWenPageView,
) : (NewsTabListView<*, *>) -> Unit {

    override fun invoke(newsTabList: NewsTabListView<*, *>) {
        // ref is a member extension, so the list must be the dispatch receiver as well
        with(newsTabList) { ref(YaoWenPageViewMainListRefSetter(pageView)) }
        newsTabList.attr(YaoWenPageViewListAttr())
        newsTabList.event(YaoWenPageViewListEventConfig(pageView))
        newsTabList.Refresh(YaoWenPageViewRefreshConfig(pageView))
        // The load-item count keeps its default value
        newsTabList.vforLazy(YaoWenPageViewItemListProvider(pageView), itemCreator = YaoWenItemLoopBody(pageView))
        // The condition body is built only while the condition returns true.
        newsTabList.vif(
            YaoWenItemListNotEmpty(pageView),
            YaoWenFooterRefreshCondition(pageView),
        )
    }
}
