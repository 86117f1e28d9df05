package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

internal class YaoWenPageViewRefreshConfig(private val page: YaoWenPageView) : Function1<RefreshView, Unit> {

    override fun invoke(it: RefreshView) {
        // ref is a member extension, so the view must be the dispatch receiver as well
        with(it) { ref(YaoWenPageViewRefreshRefSetter(page)) }
        it.attr(YaoWenPageViewRefreshAttr(page))
        it.event(YaoWenPageViewRefreshEventConfig(page))
        // Builds the custom refresh content inside this refresh view.
        it.TPRefreshContent(YaoWenPageViewRefreshContentConfig(page))
    }
}
