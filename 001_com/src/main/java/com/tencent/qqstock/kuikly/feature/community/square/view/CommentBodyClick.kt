/*
 * Handles a comment body's rich-text events by registering an OpenEditorClick, so a click on the
 * text opens this comment's editor.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RichTextEvent

internal class CommentBodyClick(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (RichTextEvent) -> Unit {
    override fun invoke(event: RichTextEvent) = event.click(OpenEditorClick(ctx, commentItem))
}
