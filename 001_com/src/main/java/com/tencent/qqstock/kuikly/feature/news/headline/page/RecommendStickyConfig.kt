/*
 * Applies RecommendStickyAttr to a recommend sticky view, so its position and visibility are taken
 * from the shared page view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendStickyView

internal class RecommendStickyConfig(
    private val pageView: YaoWenPageView,
) : (RecommendStickyView) -> Unit {

    override fun invoke(recommendSticky: RecommendStickyView) {
        recommendSticky.attr(RecommendStickyAttr(pageView))
    }
}
