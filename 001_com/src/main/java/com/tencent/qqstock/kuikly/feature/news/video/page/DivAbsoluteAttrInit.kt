/*
 * Places an absolutely positioned box that spans the full width and centres its contents.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivAttr

internal class DivAbsoluteAttrInit(
    private val page: VideoPageView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.positionAbsolute()
        // Example: a page height of 800 gives a bottom offset of 444.
        it.bottom(page.pagerData.pageViewHeight / 2 + 44)
        it.left(0f)
        it.right(0f)
        it.allCenter()
    }
}
