/*
 * Pins the recommend sticky view to the top edge at full width, leaving bottom unset so its own
 * content sets the height; visibility follows shouldShowRecommendView.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendStickyViewAttr

internal class RecommendStickyAttr(
    private val pageView: YaoWenPageView,
) : (RecommendStickyViewAttr) -> Unit {

    override fun invoke(attr: RecommendStickyViewAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        attr.left(0f)
        attr.right(0f)
        attr.visibility(pageView.shouldShowRecommendView)
    }
}
