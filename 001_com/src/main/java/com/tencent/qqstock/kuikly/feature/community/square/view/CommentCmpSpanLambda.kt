/*
 * Styles a CMP content span. The text always comes from the item. Only a link with a non-blank
 * type gets the link color and a click handler.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * CMP 链接 TextSpan：链接类型非空时显示为链接色并可点击跳转，否则按普通文字显示。
 */
class CommentCmpSpanLambda(
    private val item: ContentItem,
    private val view: SubjectCommentsView,
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text(item.text.toString())
        // Throws ClassCastException for any other ContentItem type, so callers must pass only CMP
        // items.
        val link = (item as CMPContentItem).link
        if (link != null) {
            val type = link.type
            if (!type.isNullOrBlank()) {
                span.color(toColor("#FF4774B3"))
                span.click(CommentCmpClickLambda(view, item))
                // Returning here skips the fallback text color below.
                return
            }
        }
        // Reached when the link is null, or when its type is null, empty or whitespace.
        span.color(view.textColor())
    }
}
