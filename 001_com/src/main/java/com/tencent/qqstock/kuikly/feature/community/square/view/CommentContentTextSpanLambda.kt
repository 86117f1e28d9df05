/*
 * Styles a plain text segment of a comment. The text comes from the item's text through
 * toString(), and the color is the view's normal text color.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * 评论内容文字 TextSpan。
 */
class CommentContentTextSpanLambda(
    private val item: ContentItem,
    private val view: SubjectCommentsView,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text(item.text.toString())
        span.color(view.textColor())
    }
}
