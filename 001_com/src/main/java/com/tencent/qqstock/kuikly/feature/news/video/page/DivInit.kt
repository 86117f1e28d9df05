/*
 * Builds the page content container by applying its attributes and then adding the news list,
 * followed by the recommend sticky view as children.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendSticky
import com.tencent.qqstock.kuikly.feature.news.view.newsListView

internal class DivInit(
    private val page: VideoPageView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        val divView = it
        divView.attr(VideoPageViewContentAttr(page))
        divView.newsListView(NewsTabListInit(page))
        // Its own attributes pin it absolutely to the top edge.
        divView.RecommendSticky(RecommendStickyInit(page))
    }
}
