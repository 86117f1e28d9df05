package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.headline.view.addRecommendSticky
import com.tencent.qqstock.kuikly.feature.news.view.addNewsList

/**
 * Order matters: children are added in sequence, so the news list comes first, then the sticky
 * recommendation, the conditional branch, the footer, and the error view last.
 */
class YaoWenListBody(private val pageView: YaoWenPageView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(YaoWenListAttr(pageView))
        view.addNewsList(NewsListBlock(pageView))
        view.addRecommendSticky(RecommendStickyBlock(pageView))
        view.a(NetworkErrorCondition(pageView), NetworkErrorBranch(pageView))
        view.View(YaoWenListFooter(pageView))
        view.View(NetworkErrorView(pageView))
    }
}
