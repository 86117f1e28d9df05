/*
 * Places the overlay absolutely, stretched from the left edge to the right edge, and centres its
 * content.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivAttr

class VideoPageViewOverlayAttr(private val pageView: VideoPageView) : ((DivAttr) -> Unit) {
    override fun invoke(it: DivAttr) {
        it.positionAbsolute()
        // Raises the overlay by a quarter of the page height from the bottom; for example, a page
        // height of 800 gives a bottom offset of 200.
        it.bottom(pageView.pagerData.pageViewHeight / 4)
        it.left(0f)
        it.right(0f)
        it.allCenter()
    }
}
