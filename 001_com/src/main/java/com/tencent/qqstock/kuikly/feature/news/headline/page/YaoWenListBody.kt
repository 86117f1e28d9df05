package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendSticky
import com.tencent.qqstock.kuikly.feature.news.view.newsListView

/**
 * Order matters: children are added in sequence, so the news list comes first, then the sticky
 * recommendation, the task tip banner while a task has tips, the loading overlay, and the error
 * view last.
 */
class YaoWenListBody(private val pageView: YaoWenPageView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(YaoWenPageViewContentAttr(pageView))
        view.newsListView(YaoWenPageNewsTabList(pageView))
        view.RecommendSticky(RecommendStickyConfig(pageView))
        view.vif(HasTaskTipsCondition(pageView), TaskBarConditionBody(pageView))
        view.View(FullScreenLoadingView(pageView))
        view.View(NetworkErrorView(pageView))
    }
}

internal fun DivView.bodyContent(page: YaoWenPageView) {
    YaoWenListBody(page)(this)
}
