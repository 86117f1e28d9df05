/*
 * Builds the like column in order: it centers content through LikeColumnAttr, routes clicks to the
 * LIKE action through LikeEvent, and then adds the like label as its child.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 点赞图标列 + 点击事件（与评论列同一委托模式）。
 */
internal class LikeColumn(private val view: VideoCardView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(LikeColumnAttr)
        divView.event(LikeEvent(view))
        divView.addText(LikeText(view))
    }
}
