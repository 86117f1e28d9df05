/*
 * Tells whether the comment count exceeds three, and throws if squareSubjectItem is unset.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * "查看全部评论"入口条件：评论总数 > 3 时显示。
 */
internal class HasMoreCommentsCondition(
    private val ctx: SubjectCommentsView
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.squareSubjectItem!!.commentsCnt > 3
}
