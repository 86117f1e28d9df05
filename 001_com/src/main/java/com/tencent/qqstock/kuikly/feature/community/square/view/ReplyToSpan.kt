/*
 * Styles the name of the replied-to user as bold link-colored text, and opens that user's page on
 * click.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

internal class ReplyToSpan(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // postContent must be non-null here, and a null replyTo shows empty text.
        span.text(commentItem.data.postContent!!.replyTo ?: "")
        span.fontWeight700()
        span.color(ctx.linkColor())
        span.click(OpenReplyUserPageClick(ctx, commentItem))
    }
}
