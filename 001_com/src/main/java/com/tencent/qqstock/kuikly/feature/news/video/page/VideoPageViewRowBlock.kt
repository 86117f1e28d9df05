/*
 * Builds a block that takes its attributes from DivAbsoluteAttrInit and adds one row inside it,
 * which VideoPageViewRowContent fills.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow

class VideoPageViewRowBlock(private val pageView: VideoPageView) : ((DivView) -> Unit) {
    override fun invoke(it: DivView) {
        it.attr(DivAbsoluteAttrInit(pageView))
        it.addRow(init = VideoPageViewRowContent(pageView))
    }
}
