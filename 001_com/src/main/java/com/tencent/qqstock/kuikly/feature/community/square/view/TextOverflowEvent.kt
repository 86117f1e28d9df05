/*
 * Passes a TextOverflowFrame for this comment to the rich-text event's a; that handler sets
 * textOverflow while the comment is folded.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.RichTextEvent

internal class TextOverflowEvent(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (RichTextEvent) -> Unit {
    override fun invoke(event: RichTextEvent) = event.a(TextOverflowFrame(ctx, commentItem))
}
