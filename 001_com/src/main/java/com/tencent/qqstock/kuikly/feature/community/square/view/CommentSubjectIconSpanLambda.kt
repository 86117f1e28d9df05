/*
 * Renders an iconfont glyph in the theme's primary color, chosen by whether the subject type is
 * long. Clicking the glyph opens the page of the comment's to_user.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

/**
 * 评论的专题 iconfont TextSpan（按看多/看空选择字形）。
 */
class CommentSubjectIconSpanLambda(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // Both !! assertions throw if the view has no square subject item, or if that item has no
        // subject item set.
        val squareSubjectItem = view.attr.squareSubjectItem!!
        val subjectItem = squareSubjectItem.subjectItem!!
        val isLong = subjectItem.subjectType.isLong
        span.text(if (isLong) "\ue60d" else "\ue60e")
        span.fontFamily("QQStockNews")
        span.color(view.theme.primary)
        span.click(CommentTargetClickLambda(view, commentItem))
    }
}
