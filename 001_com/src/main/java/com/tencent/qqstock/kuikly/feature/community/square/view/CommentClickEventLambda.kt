/*
 * Attaches the comment body's click handler to a div's events; the handler opens the editor for
 * that comment.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent

/**
 * 评论内容区的点击事件：打开编辑器。
 */
class CommentClickEventLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CommentClickLambda(view, commentItem))
    }
}
