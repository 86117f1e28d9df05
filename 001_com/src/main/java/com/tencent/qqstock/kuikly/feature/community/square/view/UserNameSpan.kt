/*
 * Styles the comment author's name as bold link-colored text that opens the author's personal page
 * on click.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

internal class UserNameSpan(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // Line breaks become spaces, so "A\nB" shows as "A B"; a null user_name shows empty text.
        span.text(commentItem.data.origin.user_name?.replace("[\\r\\n]".toRegex(), " ") ?: "")
        span.color(ctx.linkColor())
        span.fontWeight700()
        span.click(OpenUserPageClick(ctx, commentItem))
    }
}
