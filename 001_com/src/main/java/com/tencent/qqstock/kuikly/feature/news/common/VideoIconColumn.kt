/*
 * Builds the video icon column: it applies VideoIconColumnAttr, attaches VideoIconClick as the
 * event handler, and then adds the icon image as its child.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

class VideoIconColumn(
    private val view: NewsListPlayerView
)  : ((DivView) -> Unit) {
    override fun invoke(column: DivView) {
        column.attr(VideoIconColumnAttr(view))
        column.event(VideoIconClick(view))
        column.addImage(VideoIconImage(view))
    }
}
