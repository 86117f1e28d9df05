package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

/**
 * Builder for the news tab list; each step hands the list a callable bound to the same page view.
 */
internal class YaoWenPageNewsTabList(
    private val pageView: YaoWenPageView,
) : (NewsTabListView<*, *>) -> Unit {

    override fun invoke(newsTabList: NewsTabListView<*, *>) {
        newsTabList.ref(newsTabList, NewsTabRefLambda(pageView))
        newsTabList.attr(NewsTabAttrDefault)
        newsTabList.event(NewsTabEventLambda(pageView))
        newsTabList.a(NewsTabRefreshLambda(pageView))
        // The load-item count keeps its default value
        newsTabList.a(NewsTabLoopEmptyLambda(pageView)) { item, index, count ->
            NewsTabLoopItemLambda(pageView)(this, item, index, count)
        }
        // The condition body is built only while the condition returns true.
        newsTabList.vif(
            NewsTabConditionLambda(pageView),
            NewsTabConditionBodyLambda(pageView),
        )
    }
}
