/*
 * Pins the recommend sticky view absolutely across the top edge and shows it only while the page's
 * shouldShowRecommendView flag is set.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendStickyViewAttr

internal class RecommendStickyAttrInit(
    private val page: VideoPageView
) : (RecommendStickyViewAttr) -> Unit {
    override fun invoke(it: RecommendStickyViewAttr) {
        it.positionAbsolute()
        it.top(0f)
        it.left(0f)
        it.right(0f)
        it.visibility(page.shouldShowRecommendView)
    }
}
