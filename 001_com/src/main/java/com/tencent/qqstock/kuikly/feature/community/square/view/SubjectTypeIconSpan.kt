/*
 * Draws a subject-type glyph in the theme's primary color; a click opens the comment author's
 * page.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

internal class SubjectTypeIconSpan(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (TextSpan) -> Unit {

    override fun invoke(span: TextSpan) {

        // This throws if squareSubjectItem or its subjectItem is null; a true isLong picks the
        // first glyph.
        span.text(
            if (ctx.attr.squareSubjectItem!!.subjectItem!!.subjectType.isLong) "\ue60d" else "\ue60e"
        )
        span.fontFamily("QQStockNews")
        span.color(ctx.theme.primary)
        span.click(OpenSubjectUserPageClick(ctx, commentItem))
    }
}
