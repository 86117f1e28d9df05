/*
 * Applies the recommend sticky view's attributes, which pin it to the top and tie its visibility
 * to a page flag.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendStickyView

internal class RecommendStickyInit(
    private val page: VideoPageView
) : (RecommendStickyView) -> Unit {
    override fun invoke(it: RecommendStickyView) {
        it.attr(RecommendStickyAttrInit(page))
    }
}
