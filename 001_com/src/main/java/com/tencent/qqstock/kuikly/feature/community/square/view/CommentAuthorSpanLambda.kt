/*
 * Styles a comment's author-name span with link color and bold weight, and makes it clickable to
 * open the author's page.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

/**
 * 评论作者名 TextSpan，换行替换为空格。
 */
class CommentAuthorSpanLambda(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        val origin = commentItem.data.origin
        val userName = origin.user_name
        // A null name shows as an empty string. Each CR or LF character becomes one space, so
        // "a\r\nb" renders as "a  b".
        span.text(if (userName != null) Regex("""[\r\n]""").replace(userName, " ") else "")
        span.color(view.linkColor())
        span.fontWeight700()
        span.click(CommentAuthorClickLambda(view, commentItem))
    }
}
