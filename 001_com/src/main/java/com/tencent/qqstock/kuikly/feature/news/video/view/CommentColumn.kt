/*
 * Builds the comment column of a card. It centers the content, sends taps to the COMMENT action
 * through CommentClickEvent, and adds one text child styled by CommentText.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CommentColumn(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        with(column) {
            attr(CommentColumnAttr)
            event(CommentClickEvent(ctx))
            addText(init = CommentText(ctx))
        }
    }
}
