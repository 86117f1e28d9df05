/*
 * Builds the comment column in order: it centers content through CommentColumnAttr, routes clicks
 * to the COMMENT action through CommentEvent, and then adds the comment label as its child.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 评论图标列 + 点击事件（触发 COMMENT 社区动作）。
 */
internal class CommentColumn(private val view: VideoCardView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(CommentColumnAttr)
        divView.event(CommentEvent(view))
        divView.addText(CommentText(view))
    }
}
