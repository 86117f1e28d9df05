/*
 * Returns true when the text overflows or foldStatus is false, unless ctx.isYuanbao accepts the
 * item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

// 折叠原文
internal class SubjectCommentsViewFoldCheck(
    private val commentItem: WrapCommentItem,
    private val ctx: SubjectCommentsView
) : () -> Boolean {

    override fun invoke(): Boolean {
        return (commentItem.textOverflow || !commentItem.foldStatus) && !ctx.isYuanbao(commentItem)
    }
}
