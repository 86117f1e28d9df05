/*
 * Click handler that makes SubjectCommentsView open the editor for this comment's data, ignoring
 * the click parameters.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class OpenEditorClick(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) = ctx.openEditor(commentItem.data)
}
