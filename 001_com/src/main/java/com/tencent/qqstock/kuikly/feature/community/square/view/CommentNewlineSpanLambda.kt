/*
 * Emits a line-break span in the normal text color, so breaks inside comment content render.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan

/**
 * 评论换行 TextSpan（`"\n"`）。
 */
class CommentNewlineSpanLambda(
    private val view: SubjectCommentsView,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text("\n")
        span.color(view.textColor())
    }
}
