/*
 * Renders a bold full-width colon in the link color, matching the styling of the author-name span.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

/**
 * 评论中冒号 TextSpan（`：` glyph）。
 */
class CommentColonSpanLambda(
    private val view: SubjectCommentsView,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text("：")
        span.fontWeight700()
        span.color(view.linkColor())
    }
}
