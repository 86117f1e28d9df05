/*
 * Styles a fixed, bold reply label in the view's replyColor; unlike the name spans, it has no
 * click handler.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

internal class ReplyLabelSpan(private val ctx: SubjectCommentsView) :
    (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text("回复")
        span.fontWeight700()
        span.color(ctx.replyColor())
    }
}
